// Stand-in for the Ignite SDK's authentication result (not served): a version and whether it is usable.
package auth;

public class AuthResult {
    private final String version;
    private final boolean success;

    public AuthResult(String version, boolean success) {
        this.version = version;
        this.success = success;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSuccess() {
        return success;
    }
}
