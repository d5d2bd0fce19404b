/*
 * Handles landing-page events from the ad browser for a reward ad. Each event is logged with its
 * url and deeplink and reported to the ad listener as a click. When resolving that url or deeplink
 * to an intent returns a non-null result, an error event is logged with the known ids and links.
 */
package com.kwai.network.feature.reward.kwai.riaid.event

import android.content.Context
import model.PageEvent
import com.kwai.network.feature.reward.log.RewardLogHolder
import com.kwai.network.library.customLogger.api.CustomLoggerHolder
import com.kwai.network.library.customLogger.impl.BaseCustomLogger
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener
import org.json.JSONObject
import util.resolveIntent

class LandingPageEventListener(
    private val context: Context,
    private val trackId: String?,
    private val creativeId: Long?,
    private val adListener: IKwaiRewardAdListener?
) : ADBrowserListener {
    override fun onPageEvent(action: PageEvent) {
        RewardLogHolder.logger.logErrorMessage(
            trackId, "onConversionEvent ${action.url} ${action.deeplink}"
        )
        // The click is reported for every page event, before and regardless of whether the intent
        // resolves.
        adListener?.onAdClick()

        if (context.resolveIntent(action.url, action.deeplink) != null) {
            // Nullable values are added only when present, so a missing track id, creative id, url
            // or deeplink leaves its key out.
            val errorExtParams = JSONObject().apply {
                trackId?.let {
                    put("track_id", it)
                }
                creativeId?.let {
                    put("creative_id", it)
                }
                put("msg", trackId)
                action.url?.let {
                    put("url", it)
                }
                action.deeplink?.let {
                    put("deeplink", it)
                }
            }
            (CustomLoggerHolder.logger as BaseCustomLogger).logErrorEvent("alliance_open_land_page_failed", errorExtParams)
        }
    }
}
