/*
 * Registers KwaiInterstitialAdServiceImpl as the IKwaiInterstitialAdService. Its annotation lists
 * MAX and SAFE, so it survives mode filtering in both.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.component.KwaiInterstitialAdServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;
import com.kwai.network.sdk.loader.business.interstitial.service.IKwaiInterstitialAdService;

@InitMode(value = {KwaiInitMode.MAX, KwaiInitMode.SAFE})
public final class InterstitialInitTask extends InitTask {

    @Override
    public int getCode() {
        // Uses 1003002, unlike the 1002xxx codes of the library tasks.
        return 1003002;
    }

    @Override
    public String getErrorMessage(Throwable t) {
        // A null throwable leaves an empty suffix instead of "null".
        String message = t != null ? t.toString() : null;
        return "插屏广告始化失败。t = " + (message != null ? message : "");
    }

    @Override
    public void init(Context context) {
        ServiceManager.register(IKwaiInterstitialAdService.class, new KwaiInterstitialAdServiceImpl());
    }

    @Override
    public String getName() {
        return "InterstitialInitTask";
    }
}
