// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID render proto
// message, a boxed boolean.
package proto;

public class BoolValue {
    public boolean value;
}
