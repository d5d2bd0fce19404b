// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a page
// variable value (type 2: integer).
package models;


public class VariableValue {
    public int type;
    public long longValue;
}
