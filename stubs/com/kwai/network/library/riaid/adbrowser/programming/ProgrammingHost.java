// Stand-in for the bundled Kwai SDK internals (not in the first commit): the page's variables and
// the variable conditions.
package com.kwai.network.library.riaid.adbrowser.programming;

import java.util.HashMap;
import java.util.Map;

import model.ConditionItem;
import model.ConditionValue;
import models.VariableModel;
import models.VariableValue;

public class ProgrammingHost {
    public final Map<Integer, VariableModel> variables = new HashMap<>();
    public final Map<Integer, ConditionValue> valueMap = new HashMap<>();

    public ProgrammingHost load(VariableModel[] programming) {
        variables.clear();
        valueMap.clear();
        if (programming != null) {
            for (VariableModel variable : programming) {
                if (isValid(variable)) {
                    VariableModel copy = new VariableModel();
                    copy.key = variable.key;
                    copy.value = new VariableValue();
                    copy.value.type = variable.value.type;
                    copy.value.longValue = variable.value.longValue;
                    updateVariable(copy);
                }
            }
        }
        return this;
    }

    public VariableModel getVariable(int key) {
        return variables.get(key);
    }

    public static boolean isValid(VariableModel variable) {
        return variable != null && variable.value != null;
    }

    public void updateVariable(VariableModel variable) {
        variables.put(variable.key, variable);
        valueMap.put(variable.key, new ConditionValue(variable.value));
    }

    /** Folds one variable item into the group result: OR for operator 1, AND otherwise. */
    public boolean check(Map<Integer, ConditionValue> values, int operator, boolean running, ConditionItem item) {
        ConditionItem.ValueCondition condition = item.value;
        ConditionValue current = values.get(condition.variableKey);
        boolean matched = false;
        if (current != null && current.value != null) {
            long v = current.value.longValue;
            switch (condition.compare) {
                case 1: matched = v != condition.target; break;
                case 2: matched = v > condition.target; break;
                case 3: matched = v >= condition.target; break;
                case 4: matched = v < condition.target; break;
                case 5: matched = v <= condition.target; break;
                default: matched = v == condition.target; break;
            }
        }
        return operator == 1 ? running || matched : running && matched;
    }
}
