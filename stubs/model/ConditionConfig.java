// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a trigger
// that runs the actions of the first group whose condition holds.
package model;


public class ConditionConfig {
    public int key;
    public ConditionGroup[] groups = new ConditionGroup[0];
}
