// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, one
// condition: a key condition or a variable condition.
package model;


public class ConditionItem {
    public KeyCondition key;
    public ValueCondition value;

    public static class KeyCondition {
        public String name;
        public String expected;
    }

    /** compare: 0 ==, 1 !=, 2 >, 3 >=, 4 <, 5 <=. */
    public static class ValueCondition {
        public int variableKey;
        public int compare;
        public long target;
    }
}
