// Stand-in for the bundled Kwai SDK internals (not in the first commit): one run of the SDK init.
package com.kwai.network.sdk.impl.init;

public class InitSession {
    public final InitState initState;

    public InitSession(InitState initState) {
        this.initState = initState;
    }
}
