// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, the shared style of an element.
package proto;

public class StyleProto {
    public FloatValue alpha;
    public BorderProto border;
    public BoolValue clip;
    public InsetsProto insets;

    public static class BorderProto {
        public float width;
        public int color;
    }

    public static class InsetsProto {
        public float left;
        public float top;
        public float right;
        public float bottom;
    }
}
