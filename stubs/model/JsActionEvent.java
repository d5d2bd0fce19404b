// Stand-in for the bundled Kwai SDK's RIAID JS-action event model (SDK internal, not served).
package model;

import java.util.Map;

public class JsActionEvent {
    public Map<String, String> data;

    public JsActionEvent() {
    }

    public JsActionEvent(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getParameters() {
        return data;
    }
}
