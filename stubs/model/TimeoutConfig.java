// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a trigger
// that runs its actions after a delay (ms).
package model;


public class TimeoutConfig {
    public int key;
    public ActionConfig[] actions = new ActionConfig[0];
    public long delay;
}
