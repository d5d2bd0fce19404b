// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, the parts of one element.
package proto;

public class ElementProto {
    public StyleProto style;
    public TextProto text;
    public ImageProto image;
    public TextStyleProto textStyle;
    public StatusProto status;
}
