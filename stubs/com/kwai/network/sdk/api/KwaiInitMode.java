// Stand-in for the bundled Kwai SDK internals (not in the first commit): the init mode that filters
// init tasks.
package com.kwai.network.sdk.api;

public enum KwaiInitMode {
    NORMAL, MAX, SAFE
}
