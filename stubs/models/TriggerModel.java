// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, trigger keys
// put on the bridge to run.
package models;


public class TriggerModel {
    public int[] triggerKeys = new int[0];
}
