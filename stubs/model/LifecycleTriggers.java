// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, the trigger
// keys run on each page lifecycle call.
package model;


public class LifecycleTriggers {
    public int[] didLoad = new int[0];
    public int[] didAppear = new int[0];
    public int[] didDisappear = new int[0];
    public int[] didUnload = new int[0];
}
