// Stand-in for the Ignite SDK's version parser (not served): {"version": "..."} gives a result that is usable when
// the version is not empty.
package parsing;

import auth.AuthResult;

import org.json.JSONObject;

public final class VersionParser {
    private VersionParser() {
    }

    public static AuthResult parse(JSONObject json) {
        String version = json.optString("version", "");
        return new AuthResult(version, !version.isEmpty());
    }
}
