// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, sets a page
// variable.
package models;


public class VariableChangeModel {
    public VariableModel variable;
}
