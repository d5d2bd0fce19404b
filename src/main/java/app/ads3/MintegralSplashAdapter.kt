/*
 * Preloads a Mintegral splash ad through an MBSplashHandler and relays its load and display events
 * to an AdSdkListener. onResult creates the handler for the ad and unit ids and registers two
 * listeners that share one AdHolder. The load listener stores the handler, params, load time and a
 * value record carrying the placement id, then reports success. The show listener reports show,
 * click, close and show failure with that same holder; nothing here reports revenue.
 */
package app.ads3

import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import k0.AdSdkParams
import ad.control.AdResultListener
import app.ads.AdHolder
import app.ads.AdValueInfo
import z0.LogUtils

/**
 * Mintegral Splash Setting
 */
internal class MintegralSplashAdapter : AdResultListener {

    override fun onResult(adSdkParams: AdSdkParams, listener: AdSdkListener) {
        if (adSdkParams.activityRef?.get() == null) {
            AdSdkApi.getCurrentActivity()
        }
        // Both the ad id and the unit id are required; if either is null the call returns with no
        // request and no callback to the listener.
        val adId = adSdkParams.adBean.adId ?: return
        val placementId = adSdkParams.adBean.unitId ?: return
        val holder = AdHolder()

        val adValueInfo = AdValueInfo()
        // This handler object becomes the holder's ad object on success and is destroyed on load
        // failure.
        val splashHandler = MBSplashHandler(adId, placementId)
        splashHandler.setSplashLoadListener(
            MintegralSplashLoadListener(adId, adValueInfo, listener, holder, splashHandler, adSdkParams)
        )
        // Both listeners are registered before preLoad starts the request.
        splashHandler.setSplashShowListener(
            MintegralSplashShowListener(adId, listener, holder)
        )
        // preLoad starts the load only; its outcome arrives through the load listener.
        splashHandler.preLoad()
    }

    internal class MintegralSplashLoadListener(
        private val adId: String, private val adValueInfo: AdValueInfo,
        private val listener: AdSdkListener, private val holder: AdHolder,
        private val splashHandler: MBSplashHandler, private val baseAdData: AdSdkParams
    ) : MBSplashLoadListener {

        override fun onLoadSuccessed(mBridgeIds: MBridgeIds, requestType: Int) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- MBSplashLoader.onLoadSuccessed")

            // Only the unit id is set on the value record; its other fields keep whatever a new
            // AdValueInfo holds.
            adValueInfo.unitId = mBridgeIds.placementId
            // The holder's score is replaced with this record rather than filled in place.
            holder.score = adValueInfo
            holder.adObject = splashHandler
            holder.adData = baseAdData
            holder.loadTime = System.currentTimeMillis()

            listener.onSuccess(holder)
        }

        override fun onLoadFailed(mBridgeIds: MBridgeIds, errorMsg: String, errorCode: Int) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- MBSplashLoader.onLoadFailed")
            // The caller always receives code 1005 with the SDK's message, whatever errorCode the
            // SDK gave.
            listener.onFail(1005, errorMsg)

            // The handler is released after the failure is reported; a new attempt goes through
            // onResult, which builds a new handler.
            splashHandler.onDestroy()
        }

        /**
         * Zoom-out is not handled here, nor in the show listener's zoom-out callbacks.
         */
        override fun isSupportZoomOut(ids: MBridgeIds, supported: Boolean)
        {
        }
    }

    /**
     * Forwards the handler's display events to the caller with the holder from the load step; the
     * ids the SDK passes are ignored.
     */
    internal class MintegralSplashShowListener(
        private val adId: String, private val listener: AdSdkListener,
        private val holder: AdHolder
    ) : MBSplashShowListener {

        override fun onShowFailed(id: MBridgeIds, error: String) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- MBSplashLoader.onShowFailed")
            // The error text is dropped; the caller learns only that showing failed.
            listener.onAdShowFail()
        }

        override fun onShowSuccessed(id: MBridgeIds) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- MBSplashLoader.onShowSuccessed")
            listener.onAdShowed(holder)
        }

        override fun onDismiss(id: MBridgeIds, type: Int) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- MBSplashLoader.onDismiss")
            // Every dismiss type is reported as a close, and the handler is not destroyed here.
            listener.onAdClosed(holder)
        }

        override fun onAdClicked(id: MBridgeIds) {
            LogUtils.i("AdSdkApi", "[adId:$adId] -- MBSplashLoader.onAdClicked")
            listener.onAdClicked(holder)
        }

        /**
         * Countdown ticks are ignored.
         */
        override fun onAdTick(ids: MBridgeIds, millis: Long)
        {
        }

        override fun onZoomOutPlayStart(ids: MBridgeIds)
        {
        }

        override fun onZoomOutPlayFinish(ids: MBridgeIds)
        {
        }

    }

}
