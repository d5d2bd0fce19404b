// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, the functions
// an action runs.
package models;


public class ArrayFunctionModel {
    public int[] functionKeys = new int[0];
}
