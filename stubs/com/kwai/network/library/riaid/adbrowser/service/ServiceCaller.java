// Stand-in for the bundled Kwai SDK internals (not in the first commit): calls a named host service
// (plain: there are no host services here, the call is logged).
package com.kwai.network.library.riaid.adbrowser.service;

import com.kwai.network.library.log.api.Logger;

public class ServiceCaller {
    public static final ServiceCaller instance = new ServiceCaller();

    public void call(String serviceName) {
        Logger.info("ServiceCaller", "call " + serviceName);
    }

    public void cancelCall(String serviceName) {
        Logger.info("ServiceCaller", "cancel " + serviceName);
    }
}
