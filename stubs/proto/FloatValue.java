// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, a boxed float.
package proto;

public class FloatValue {
    public float value;
}
