// Stand-in for the bundled Kwai SDK internals (not in the first commit): hands renderer events of
// one page model to the browser's listener.
package com.kwai.network.library.riaid.adbrowser.service;

import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener;

public class EventDispatcher {
    public final ADBrowserListener listener;
    public final String modelKey;

    public EventDispatcher(ADBrowserListener listener, String modelKey) {
        this.listener = listener;
        this.modelKey = modelKey;
    }
}
