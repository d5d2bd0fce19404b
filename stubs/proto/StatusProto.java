// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, a status element.
package proto;

public class StatusProto {
    public BoolValue underline;
    public BoolValue bold;
    public BoolValue italic;
    public BoolValue strike;
    public int lines;
    public String title;
    public String subtitle;
    public String hint;
    public int shape;
}
