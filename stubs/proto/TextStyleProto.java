// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, a styled text element.
package proto;

public class TextStyleProto {
    public FloatValue size;
    public IntValue maxLines;
    public BoolValue bold;
    public BoolValue italic;
    public float spacing;
    public String[] keywords = new String[0];
    public int styleFlag;
    public String colorHex;
    public int colorRef;
    public String url;
    public String fontField;
    public FloatValue paddingStart;
    public FloatValue paddingEnd;
    public RichTextItem[] items = new RichTextItem[0];

    public static class RichTextItem {
        public String text;
        public int color;
    }
}
