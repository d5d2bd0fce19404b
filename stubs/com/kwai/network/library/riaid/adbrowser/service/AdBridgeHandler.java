// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): hands renderer
// events to the page's bridge.
package com.kwai.network.library.riaid.adbrowser.service;

import com.kwai.network.library.riaid.adbrowser.adbridge.AdBridge;

public class AdBridgeHandler {
    public final AdBridge bridge;

    public AdBridgeHandler(AdBridge bridge) {
        this.bridge = bridge;
    }
}
