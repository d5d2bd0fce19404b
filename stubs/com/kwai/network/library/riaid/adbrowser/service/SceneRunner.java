// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): runs the
// page's scenes.
package com.kwai.network.library.riaid.adbrowser.service;

public class SceneRunner {
    public final ADBrowserHub hub;
    public final AdBridgeHandler bridgeHandler;
    public final EventDispatcher eventDispatcher;

    public SceneRunner(ADBrowserHub hub, Object runnerService, AdBridgeHandler bridgeHandler,
            EventDispatcher eventDispatcher, Object contextService, Object extensionService) {
        this.hub = hub;
        this.bridgeHandler = bridgeHandler;
        this.eventDispatcher = eventDispatcher;
    }
}
