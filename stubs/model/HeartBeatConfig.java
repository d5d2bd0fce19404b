// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a trigger
// that runs its actions on each tick.
package model;


public class HeartBeatConfig {
    public int key;
    public ActionConfig[] actions = new ActionConfig[0];
    public int count;
    public long interval;
}
