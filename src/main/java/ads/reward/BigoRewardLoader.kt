/*
 * Starts a Bigo rewarded-video load for the ad id in AdSdkParams. It builds a request for that
 * slot and a loader whose only listener is a BigoLoadListener, which reports the result later.
 */
package ads.reward

import app.ads.AdHolder
import ad.sdk.api.AdSdkListener
import ad.control.AdResultListener
import params.AdSdkParams
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BigoRewardLoader : AdResultListener {
    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        val activity = adSdkParams.activityRef?.get()
        // A null ad id ends the call with no callback to the listener.
        val adId = adSdkParams.adBean.adId ?: return

        val resultBean = AdHolder()
        val loadRequest = RewardVideoAdRequest.Builder()
            .withSlotId(adId)
            .build()

        val loader = RewardVideoAdLoader.Builder().withAdLoadListener(
            BigoLoadListener(adId, listener, resultBean, adSdkParams)
        ).build()

        // The holder created above reaches the caller only through BigoLoadListener.onAdLoaded.
        loader.loadAd(loadRequest)
    }
}
