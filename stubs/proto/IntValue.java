// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, a boxed int.
package proto;

public class IntValue {
    public int value;
}
