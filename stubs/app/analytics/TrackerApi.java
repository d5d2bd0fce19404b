// Stand-in for the "105" statistics SDK's event builder (not in the tree, not served): takes the fields of one event;
// upload() writes it to the log (tag "Stat105", "upload <json>") instead of sending it.
package app.analytics;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerApi {
    public static class EventBuilder {
        private final JSONObject fields = new JSONObject();

        private EventBuilder put(String name, String value) {
            try {
                fields.put(name, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public EventBuilder eventCode(String value) { return put("eventCode", value); }
        public EventBuilder statisticObject(String value) { return put("statisticObject", value); }
        public EventBuilder tab(String value) { return put("tab", value); }
        public EventBuilder position(String value) { return put("position", value); }
        public EventBuilder typeCode(String value) { return put("typeCode", value); }
        public EventBuilder sourceCode(String value) { return put("sourceCode", value); }
        public EventBuilder remark(String value) { return put("remark", value); }
        public EventBuilder adId(String value) { return put("adId", value); }

        public Event build() {
            return new Event(fields.toString());
        }
    }

    public static class Event {
        private final String json;

        Event(String json) {
            this.json = json;
        }

        public void upload() {
            Log.i("Stat105", "upload " + json);
        }
    }
}
