// Stand-in for the bundled Kwai SDK's load callback (SDK internal, not served): gets the first ad
// of a successful answer.
package com.kwai.network.library.base.functions;

public interface AdLoadCallback {
    void onAdLoaded(Object response);
}
