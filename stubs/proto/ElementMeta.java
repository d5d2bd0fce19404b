// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, an element of the render tree: its id, type and proto.
package proto;

public class ElementMeta {
    public int id;
    public int type;
    public ElementProto element;
}
