// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, adds step to
// an integer variable within [min, max], then runs trigger keys.
package models;


public class StepModel {
    public int variableKey;
    public long step;
    public long min;
    public long max;
    public int[] triggerKeys = new int[0];
}
