// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, a text element.
package proto;

public class TextProto {
    public String text;
    public String textRtl;
    public String subText;
    public String subTextRtl;
    public int gravity;
    public int color;
}
