// Stand-in for the bundled Kwai SDK's RIAID ad-action event model (SDK internal, not served).
package model;

import java.util.Map;

public class AdActionEvent {
    public Map<String, String> params;
    /** The action name a fallback action carries. */
    public String adAction;

    public AdActionEvent() {
    }

    public AdActionEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParameters() {
        return params;
    }
}
