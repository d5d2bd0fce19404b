/*
 * Wraps one interstitial ad model as the ad object the loader sees. It reports the model's price
 * and hands out a bid controller built from the same model. It reports readiness only while the
 * RIAID pack check passes and the ad has not been shown. Showing logs a page-show-start event with
 * the track and creative ids and passes the model to AdDataReporter.save. It then starts an empty
 * shell activity that hosts KwaiInterstitialFragment, keyed by the model's hash code.
 */
package com.kwai.network.feature.interstitial.ad

import android.app.Activity
import riaid.Base64Decoder
import com.kwai.network.feature.interstitial.bid.InterstitialBidController
import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment
import com.kwai.network.feature.interstitial.log.InterstitialLogger
import com.kwai.network.feature.interstitial.model.InterstitialAdModel
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import com.kwai.network.framework.adCommon.data.AdDataReporter
import com.kwai.network.library.customLogger.api.CustomLogger2
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController
import org.json.JSONObject

class InterstitialAdImpl(val interstitialData: InterstitialAdModel) : KwaiInterstitialAd {
    /**
     * Built on the first getBidController call, and that same controller is returned on every
     * later call.
     */
    private val bidControllerDelegate = lazy { InterstitialBidController(interstitialData) }
    /**
     * Set by the first show, after which isReady returns false.
     */
    private var shown = false

    override fun getPrice(): String? {
        // A null price is reported as an empty string, so callers never receive null from this
        // method.
        return interstitialData.adInfo.price ?: ""
    }

    override fun getBidController(): IKwaiBidController {
        return bidControllerDelegate.value
    }

    override fun isReady(): Boolean {
        return Base64Decoder.checkRiaid(
            "alliance_interstitial",
            interstitialData.riaidPack
        ) && !shown
    }

    override fun show(activity: Activity) {
        // Only a repeated show marks the model consumed. The first call just sets shown.
        if (shown) interstitialData.consumed = true
        shown = true
        InterstitialLogger.log(interstitialData.trackId, "show")
        (CustomLogger2.logger as BaseCustomLogger).logEvent(
            "alliance_page_show_start", JSONObject().apply {
                put("track_id", interstitialData.trackId)
                put("creative_id", interstitialData.adInfo.creativeId as Long?)
            }
        )

        AdDataReporter.save(interstitialData)
        // The model is passed as its hash code in string form, so the fragment must be able to
        // find it under that key.
        AllianceEmptyShellActivity.Companion.start(
            activity, KwaiInterstitialFragment::class.java,
            mapOf(
                "key_interstitial_data" to interstitialData.hashCode().toString()
            )
        )

    }
}
