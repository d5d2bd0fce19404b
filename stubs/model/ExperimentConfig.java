// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, one ad page:
// its triggers, lifecycle keys, condition and programming state.
package model;

import java.util.HashMap;
import java.util.Map;

import models.VariableModel;

public class ExperimentConfig {
    public String key = "";
    public LifecycleTriggers lifecycle;
    public Map<String, String> condition = new HashMap<>();
    public VariableModel[] programming = new VariableModel[0];
    public TriggerConfig[] triggers = new TriggerConfig[0];
}
