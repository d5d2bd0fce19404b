// Stand-in for the bundled Kwai SDK internals (not in the first commit): registers the network
// request service the loaders and the log reporting use.
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.core.network.service.NetworkServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;

import service.AdRequestService;

@InitMode({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class NetworkInitTask extends InitTask {

    @Override
    public int getCode() {
        return 1002002;
    }

    @Override
    public void init(Context context) {
        ServiceManager.register(AdRequestService.class, new NetworkServiceImpl());
    }

    @Override
    public String getName() {
        return "NetworkInitTask";
    }
}
