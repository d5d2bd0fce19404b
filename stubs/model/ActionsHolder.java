// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a list of
// actions.
package model;


public class ActionsHolder {
    public ActionConfig[] actions = new ActionConfig[0];
}
