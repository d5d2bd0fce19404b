// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): the services a
// page reads its field values from.
package com.kwai.network.library.riaid.adbrowser.service;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;

public class ADBrowserHub {
    public final ADBrowserContext browser;
    public final Object hubService;

    public ADBrowserHub(ADBrowserContext browser, Object hubService) {
        this.browser = browser;
        this.hubService = hubService;
    }
}
