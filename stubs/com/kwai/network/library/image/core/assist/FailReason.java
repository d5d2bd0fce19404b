// Stand-in for the bundled image library of the Kwai SDK (not in the first commit): why a load
// failed.
package com.kwai.network.library.image.core.assist;

public class FailReason {
    public final String reason;

    public FailReason(String reason) {
        this.reason = reason;
    }
}
