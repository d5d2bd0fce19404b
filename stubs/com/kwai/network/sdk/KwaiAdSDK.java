// Stand-in for the Kwai SDK public API facade (not served). The loader manager hands out the
// loaders of the ad services the SDK init registers (IKwaiRewardAdService and
// IKwaiInterstitialAdService); before they are registered there is no manager (null), as with an
// SDK that has not been initialised.
package com.kwai.network.sdk;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.impl.init.InitStepRunner;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.business.interstitial.service.IKwaiInterstitialAdService;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

public final class KwaiAdSDK {
    private KwaiAdSDK() {
    }

    /**
     * The SDK init: runs the init processes Core, Libs, Recover and Bizs with their tasks, which
     * register the services the loaders use, then reports to sdkConfig.ksInitCallback.
     */
    public static void init(Context context, SdkConfig sdkConfig) {
        InitStepRunner.run(context, sdkConfig);
    }

    public static KwaiAdLoaderManager getKwaiAdLoaderManager() {
        if (ServiceManager.get(IKwaiRewardAdService.class) == null
                && ServiceManager.get(IKwaiInterstitialAdService.class) == null) {
            return null;
        }
        return KwaiAdLoaderManager.INSTANCE;
    }

    public static final class KwaiAdLoaderManager {
        static final KwaiAdLoaderManager INSTANCE = new KwaiAdLoaderManager();

        private KwaiAdLoaderManager() {
        }

        public IKwaiAdLoader<KwaiInterstitialAdRequest> buildInterstitialAdLoader(KwaiInterstitialAdConfig config) {
            IKwaiInterstitialAdService service = ServiceManager.get(IKwaiInterstitialAdService.class);
            return service == null ? null : service.buildInterstitialAdLoader(config);
        }

        public IKwaiAdLoader<KwaiRewardAdRequest> buildRewardAdLoader(KwaiRewardAdConfig config) {
            IKwaiRewardAdService service = ServiceManager.get(IKwaiRewardAdService.class);
            return service == null ? null : service.buildRewardAdLoader(config);
        }
    }
}
