// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, one group of
// conditions (operator 1 OR, 2 AND, 3 NOT-AND) and its actions.
package model;


public class ConditionGroup {
    public ActionConfig[] actions = new ActionConfig[0];
    public ConditionItem[] items = new ConditionItem[0];
    public int operator;
}
