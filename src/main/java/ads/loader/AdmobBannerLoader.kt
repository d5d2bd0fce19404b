/*
 * Loads one AdMob banner of the standard BANNER size for the unit id in the request's config and
 * forwards the SDK's callbacks to an AdSdkListener. onResult builds the AdView and attaches an ad
 * listener, a window-detach listener and a paid-event listener before starting the load. All three
 * listeners share one AdHolder and one AdValueInfo created per call, so click, impression, detach
 * and payment all report the same holder that onLoaded fills. With no unit id in the config
 * nothing is loaded and the listener is never called.
 */
package ads.loader

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import ad.control.AdResultListener
import ad.sdk.api.AdSdkListener
import ad.sdk.api.AdSdkApi
import ad.sdk.params.AdSdkParams
import app.ads.AdHolder
import app.ads.AdValueInfo
import util.LogUtils

class AdmobBannerLoader : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        // Uses the request's activity while its reference is set and not cleared, otherwise the
        // application context.
        val context: Context = adSdkParams.activityRef?.get() ?: AdSdkApi.getAppContext();
        // A null unit id ends the call here, before prepare() runs or any view is created.
        val rid: String = adSdkParams.getAdConfig().getUnitId() ?: return

        adSdkParams.prepare()
        val adSize: AdSize = AdSize.BANNER
        // Create a banner ad.
        val adView = AdView(context)
        adView.adUnitId = rid
        adView.setAdSize(adSize)

        val adRequest = AdRequest.Builder().build()

        // Stays empty until onAdLoaded, so a click or impression can only report a filled holder
        // if it comes after the load.
        val resultBean: AdHolder = AdHolder()

        // Created once per load and reused for every paid event, so each event overwrites the
        // previous revenue.
        val ecpmData: AdValueInfo = AdValueInfo()
        ecpmData.unitId = rid
        // Set the ad listener.
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                LogUtils.log("AdSdkApi", "[adId:" + rid + "] -- " + "AdmobBannerAdLoader.onAdClicked")
                listener.onClicked(resultBean)
            }

            override fun onAdClosed() {
                LogUtils.log("AdSdkApi", "[adId:" + rid + "] -- " + "AdmobBannerAdLoader.onAdClosed")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                LogUtils.log("AdSdkApi", "[adId:" + rid + "] -- " + "AdmobBannerAdLoader.onAdFailedToLoad")
                // Failure passes only the SDK's code and message; the holder is never handed out
                // on this path.
                listener.onLoadFailed(adError.code, adError.message)
            }

            override fun onAdImpression() {
                LogUtils.log("AdSdkApi", "[adId:" + rid + "] -- " + "AdmobBannerAdLoader.onAdImpression")
                listener.onImpression(resultBean)
            }

            override fun onAdLoaded() {
                LogUtils.log("AdSdkApi", "[adId:" + rid + "] -- " + "AdmobBannerAdLoader.onAdLoaded")
                // The holder's ad object is the AdView itself, and adData keeps the request params
                // that produced it.
                resultBean.adObject = adView
                resultBean.adData = adSdkParams
                // Wall-clock milliseconds at the moment the load succeeded.
                resultBean.loadTime = System.currentTimeMillis()
                listener.onLoaded(resultBean)
            }

            override fun onAdOpened() {
                LogUtils.log("AdSdkApi", "[adId:" + rid + "] -- " + "AdmobBannerAdLoader.onAdOpened")
            }
        }

        // The impression comes from the SDK's onAdImpression alone; the window only tells the detach.
        adView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                // Fires on every detach, so a banner that is re-attached and detached again
                // reports onDetached more than once.
                listener.onDetached(resultBean)
            }
        })

        // Paid events go through the companion helper, which receives everything it needs as
        // arguments.
        adView.onPaidEventListener =
            OnPaidEventListener { adValue: AdValue ->
                reportPaidEvent(
                    rid,
                    ecpmData,
                    listener,
                    resultBean,
                    adValue
                )
            }

        // The load starts only after all listeners are attached, so no early callback finds a
        // listener missing.
        adView.loadAd(adRequest)
    }

    companion object {
        private fun reportPaidEvent(
            adId: String,
            ecpmData: AdValueInfo,
            listener: AdSdkListener,
            resultBean: AdHolder,
            adValue: AdValue
        ) {
            LogUtils.log(
                "AdSdkApi",
                "[adKey:" + adId + "] -- " + "AdmobBannerLoader.onPaidEvent, revenue: " + adValue.valueMicros + ", revenuePrecision: " + adValue.precisionType
            )
            // AdMob reports micros, so dividing by 1,000,000 gives whole currency units: 2,500
            // micros becomes 0.0025.
            ecpmData.revenue = adValue.valueMicros / 1000000.0
            // The raw AdValue is kept alongside the converted figure, so its precision type stays
            // available.
            ecpmData.adValue = adValue
            listener.onPaid(ecpmData, resultBean)
        }
    }
}
