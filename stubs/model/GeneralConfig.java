// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a trigger
// that runs its actions at once.
package model;


public class GeneralConfig {
    public int key;
    public ActionConfig[] actions = new ActionConfig[0];
}
