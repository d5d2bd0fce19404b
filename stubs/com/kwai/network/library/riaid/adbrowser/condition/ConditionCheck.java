// Stand-in for the bundled Kwai SDK internals (not in the first commit): the page's key conditions
// (string values by name).
package com.kwai.network.library.riaid.adbrowser.condition;

import java.util.HashMap;
import java.util.Map;

import model.ConditionItem;

public class ConditionCheck {
    public final Map<String, String> stringValues = new HashMap<>();

    public ConditionCheck load(Map<String, String> condition) {
        stringValues.clear();
        if (condition != null) {
            stringValues.putAll(condition);
        }
        return this;
    }

    /** Folds one key item into the group result: OR for operator 1, AND otherwise. */
    public boolean check(Map<String, String> values, int operator, boolean running, ConditionItem item) {
        ConditionItem.KeyCondition key = item.key;
        String current = values.get(key.name);
        boolean matched = current != null && current.equals(key.expected);
        return operator == 1 ? running || matched : running && matched;
    }
}
