// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a keyed list
// of actions.
package model;


public class ActionsConfig {
    public int key;
    public ActionConfig[] actions = new ActionConfig[0];
}
