// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, the live
// value of a page variable, as conditions read it.
package model;

import models.VariableValue;

public class ConditionValue {
    public final VariableValue value;

    public ConditionValue(VariableValue value) {
        this.value = value;
    }
}
