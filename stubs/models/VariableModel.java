// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a page
// variable.
package models;


public class VariableModel {
    public int key;
    public VariableValue value;
}
