// Stand-in for the bundled Kwai SDK internals (not in the first commit): adds extra info to crash
// reports.
package listener;

import org.json.JSONObject;

public interface ExtraInfoProvider {
    String key();

    JSONObject extraInfo();
}
