/*
 * Shows ads through AdSdkApi and reports each ad's lifecycle to several analytics and revenue
 * trackers. Each show method first builds an AdSdkParams from an activity and a callback object.
 * It then records an ad_touch event describing the cache state and passes the params to
 * AdSdkApi.loadAd. The rewarded position can change: refreshAdConfig picks it from a daily Admob
 * show count kept in SpUtils and from a remote ad_data JSON. It runs when the object is first
 * initialized and again after each rewarded close. registerAdListener attaches, through
 * GdprManager, the listener that times requests, forwards revenue and preloads the next ad on
 * close, while interstitial pacing uses SpUtils values plus the in-memory adShowing flag.
 */
package ad.util

import ad.sdk.api.AdEventListener
import ad.sdk.api.AdSdkApi
import ad.sdk.api.AdSdkListener
import ad.sdk.params.AdFormat
import ad.sdk.params.AdNetwork
import ad.sdk.params.AdSdkParams
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.ArrayMap
import android.view.ViewGroup
import config.ConfigManager
import app.ads.AdHolder
import app.ads.AdValueInfo
import app.analytics.AdEventReporter
import app.analytics.events.AdRevenueTracker
import app.analytics.events.BundleAdTracker
import app.analytics.events.EventReporter
import app.analytics.events.FirebaseAdTracker
import app.boost.LogUtils
import app.boost.NetworkUtils
import app.boost.SpUtils
import app.boost.TimeUtils
import app.teldevex.TeldeVexManager
import app.config.AbtestConfig
import app.config.AdRewardConfig
import app.boost.AppContext
import app.gdpr.GdprManager
import app.remoteconfig.RemoteConfigManager
import com.appsflyer.AppsFlyerLib
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForCustom
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForMax
import org.json.JSONObject
import walk.stepsync.android.WalkBoostApp

object BoostAds {
    /**
     * Ad position ids passed to AdSdkApi. In this object only adPosReward is ever reassigned, by
     * refreshAdConfig; the others keep their initial values.
     */
    private var adPosInterstitial = 1001
    private var adPosBanner = 1003
    /**
     * Starts at the same value as adPosFallback. refreshAdConfig then overwrites it with either
     * adPosFallback or adPosAdmobConfig, and callers read it through getAdPosReward or posReward.
     */
    private var adPosReward = 1002
    private var adPosNative = 1004
    private var adPosCombined = 9001
    private var adPosVip = 6001
    private var adPosVipReward = 6002

    /**
     * Runs on first access to the object, so the rewarded position is chosen before any getter
     * returns it. SpUtils, ConfigManager and possibly RemoteConfigManager must already be usable
     * at that moment.
     */
    init {
        refreshAdConfig()
    }

    // Admob激励广告计数相关方法
    private fun getAdmobRewardLimit(): Int {
        // Casts the config with id 1005 to AdRewardConfig. A null or differently typed result
        // throws here, and because init calls refreshAdConfig, that would fail object
        // initialization.
        return (ConfigManager.getInstance().getConfig(1005) as AdRewardConfig).showNumber
    }

    private fun getLastRewardShowTime(): Long {
        // Defaults to 0 when no counted rewarded close has been stored yet.
        return SpUtils.getLong2("boost_long_last_admob_reward_show_time", 0L)
    }

    /**
     * Returns today's stored count of counted rewarded shows. When the stored time falls on
     * another day, the count is written back as 0 but the time is left alone. Each read on that
     * day therefore resets to 0 until a counted close writes a fresh time.
     */
    private fun readRewardShowCount(): Int {
        val currentTime = TimeUtils.getCurrentTimeMillis()
        val lastShowTime = getLastRewardShowTime()

        return if (TimeUtils.isSameDay(currentTime, lastShowTime)) {
            SpUtils.getInt2("boost_int_admob_reward_show_count", 0)
        } else {
            saveRewardShowCount(0)
            0
        }
    }

    private fun saveRewardShowTime(time: Long) {
        SpUtils.putLong2("boost_long_last_admob_reward_show_time", time)
    }

    private fun saveRewardShowCount(count: Int) {
        SpUtils.putInt2("boost_int_admob_reward_show_count", count)
    }

    // 广告触达事件记录方法
    private fun trackAdTouch(adParams: AdSdkParams) {
        // Reports the state of the position at the moment a show is asked for; callers run it
        // before loadAd, so the cache checks see the state the user met.
        val sdkApi = AdSdkApi.getInstance()

        // The first matching branch wins. A cached ad reports 1 even while a load is also running,
        // offline reports 2 only when nothing is cached or loading, and 3 means online with
        // nothing cached or in flight.
        val status = when {
            sdkApi.hasCachedAd(adParams.adPosition) -> "1"
            sdkApi.isLoading(adParams.adPosition) -> "4"
            !NetworkUtils.isNetworkConnected(WalkBoostApp.appContext) -> "2"
            else -> "3"
        }

        // Computed apart from status: 1 when hasCachedAd is true, 2 when only the real-id cache
        // check is true, 3 when neither is.
        val cachedAd = when {
            sdkApi.hasCachedAd(adParams.adPosition) -> 1
            sdkApi.hasRealIdCached(adParams.adPosition) -> 2
            else -> 3
        }

        // Property names and values are paired by index, so both arrays in every
        // sendPropertiesEvent call in this object must keep the same order and length.
        EventReporter.sendPropertiesEvent(
            "ad_touch",
            arrayOf("ad_id", "ad_touch_condition", "ad_scene", "ad_state"),
            *arrayOf(
                adParams.adPosition,
                status,
                AdHelper.getAdFormatCode(adParams),
                cachedAd
            )
        )
    }

    /**
     * Decides whether an inner interstitial may show now, reading the time and count that
     * recordInnerAdShown writes. If recordInnerAdShown is called after every show, this allows at
     * most three shows a day, each more than one minute after the last.
     */
    fun shouldShowInnerAd(): Boolean {
        val lastShowTime = SpUtils.getLong2("boost_innerad_show_time", 0L)
        // The switch and adShowing are checked before the day logic, so when either blocks, the
        // new-day reset below does not happen.
        if (!(ConfigManager.getInstance().getConfig(1001) as AbtestConfig).interstitialSwitch) return false
        if (adShowing) return false
        // On the first show ever, or the first check on a new day, the count is reset and a show
        // is allowed without any interval check.
        if (lastShowTime == 0L || !TimeUtils.isSameDay(
                System.currentTimeMillis(),
                lastShowTime
            )
        ) {
            SpUtils.putInt2("boost_innerad_show_num", 0)
            return true
        }

        val showCount = SpUtils.getInt2("boost_innerad_show_num", 0)
        // Example: a count of 2 and a last show 90000 ms ago gives true. A count of 2 with a last
        // show 30000 ms ago gives false, and so does a count of 3 at any interval.
        if (showCount < 3) {
            val slipTime = System.currentTimeMillis() - lastShowTime
            if (slipTime > 60000) {
                return true
            }
        }
        return false
    }

    /**
     * Chooses the rewarded position. Trace with a limit of 5 and a count of 5: ad_data is read,
     * and its entry under adPosAdmobConfig as text decides. A non-blank string selects
     * adPosAdmobConfig; a blank or absent one selects adPosFallback. With a count of 4,
     * adPosFallback is selected without reading remote config.
     */
    fun refreshAdConfig() {
        // 检查Admob激励广告展示次数
        val currentCount = readRewardShowCount()
        val limitCount = getAdmobRewardLimit()

        val useFallback: Boolean
        if (currentCount >= limitCount) {
            // The try covers only the remote lookup and JSON parse, so their exceptions never
            // escape; an exception from getAdmobRewardLimit above still propagates.
            useFallback = try {
                // 尝试远程配置获取
                val configJson = JSONObject(
                    RemoteConfigManager.getInstance(AppContext.getContext())
                        .getConfigValue("ad_data")
                )
                val admobConfig = configJson.optString(adPosAdmobConfig.toString(), "")
                admobConfig.isBlank()
            } catch (e: Exception) {
                true // 异常时认为需要降级
            }
        } else {
            useFallback = true
        }

        val adPos = if (useFallback) adPosFallback else adPosAdmobConfig
        // After this, adPosReward is always either adPosFallback or adPosAdmobConfig.
        if (adPos != adPosReward) {
            this.adPosReward = adPos
        }
    }

    fun getAdPosBanner(): Int {
        return adPosBanner
    }

    fun getAdPosNative(): Int {
        return adPosNative
    }

    /**
     * Returns the value last chosen by refreshAdConfig without recomputing it. Callers that want a
     * fresh choice call refreshAdConfig first, as onAdClose does.
     */
    fun getAdPosReward(): Int {
        return adPosReward
    }

    fun getAdPosVipReward(): Int {
        return adPosVipReward
    }

    // The names other screens call the positions and entry points under.
    fun getAdPosFallback(): Int = adPosFallback

    /**
     * The custom getters read through on every access, so they follow later refreshAdConfig
     * changes instead of keeping the value seen at first access.
     */
    val posReward: Int get() = getAdPosReward()

    val posbanner: Int get() = getAdPosBanner()

    /**
     * Native requests go through showBannerAd, which always loads adPosNative. showBannerAd's
     * default of false applies to shouldPreload.
     */
    fun showNativeAd(activity: Activity, parent: ViewGroup, scene: Int, enableExtra: Boolean) =
        showBannerAd(activity, parent, scene, enableExtra)

    /** The rewarded ad for a caller that holds a context (a dialog's); it needs the activity behind it. */
    fun showAd(context: Context?, adPos: Int, scene: Int, adListener: AdSdkListener?) {
        var ctx = context
        // Unwraps wrapper contexts until it reaches an Activity or a context that is not a
        // wrapper. A null or application context ends without an Activity; nothing is then shown
        // and adListener gets no callback.
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        if (ctx is Activity) showRewardAd(ctx, adPos, scene, adListener)
    }

    /**
     * Each call builds a new listener object with its own empty request-time map and passes it to
     * GdprManager.addListener.
     */
    fun registerAdListener() {
        GdprManager.getInstance().addListener(WalkBoostApp.appContext, object : AdEventListener {

            // Request start times keyed by unit id. A later request for the same unit overwrites
            // the earlier time, so overlapping requests on one unit are timed against the newest.
            private val requestTimes = ArrayMap<String, Long>()
            private val rewardShowTimes = ArrayMap<String, Long>()

            override fun onAdRequest(adParams: AdSdkParams) {
                // Stored before reporting so that onAdLoaded and onAdRequestFailed can compute the
                // latency; the !! calls below throw if the slot lacks a unit id, format or
                // network.
                requestTimes[adParams.getAdSlot().unitId] = System.currentTimeMillis()
                AdEventReporter.trackAdRequest(
                    adParams.getAdPosition(),
                    adParams.getAdSlot().getUnitId()!!,
                    adParams.getAdSlot().getAdFormat()!!,
                    adParams.getAdSlot().getAdNetwork()!!,
                    adParams.getRequestId()
                )
                EventReporter.sendPropertiesEvent(
                    "ad_request",
                    arrayOf("ad_source", "ad_id", "ad_scene"),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdFormatCode(adParams)
                    )
                )
            }

            override fun onAdLoaded(adParams: AdSdkParams, ad: AdHolder) {
                AdEventReporter.trackAdRequestRetry(
                    adParams.getAdPosition(),
                    adParams.getAdSlot().getUnitId()!!,
                    adParams.getAdSlot().getAdFormat()!!,
                    adParams.getAdSlot().getAdNetwork()!!,
                    "1",
                    adParams.getRequestId()
                )
                // Load latency in seconds. For example, a request at 10000 ms and a load at 12500
                // ms gives 2.5. With no stored request time, the !! throws, the exception is
                // swallowed and -1 is reported.
                var adEcpmTime = -1f
                try {
                    adEcpmTime =
                        (System.currentTimeMillis() - requestTimes[adParams.getAdSlot().unitId]!!) / 1000f
                } catch (_: Exception) {
                }

                // Reports the success literal with placement, inner source and score.
                // onAdRequestFailed sends the same event name with the failure literal and the raw
                // state in place of those fields.
                EventReporter.sendPropertiesEvent(
                    "ad_request_re",
                    arrayOf(
                        "ad_source",
                        "ad_id",
                        "ad_type",
                        "ad_scene",
                        "ad_time",
                        "request_result",
                        "ad_placement",
                        "ad_source_inner",
                        "ad_worth"
                    ),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdTypeLabel(adParams),
                        AdHelper.getAdFormatCode(adParams),
                        adEcpmTime,
                        "成功",
                        AdHelper.getAdUnitId(ad),
                        AdHelper.getAdNetworkName(ad),
                        ad.score.score
                    )
                )
            }

            override fun onAdRequestFailed(state: Int, msg: String?, adParams: AdSdkParams) {
                // SDK state 1004 maps to -2 and every other state maps to -1 in the retry report;
                // the raw state is still sent as request_fault_reason below.
                val requestFailed = if (state == 1004) "-2" else "-1"
                AdEventReporter.trackAdRequestRetry(
                    adParams.getAdPosition(),
                    adParams.getAdSlot().getUnitId()!!,
                    adParams.getAdSlot().getAdFormat()!!,
                    adParams.getAdSlot().getAdNetwork()!!,
                    requestFailed,
                    adParams.getRequestId()
                )

                // Uses the same latency rule as onAdLoaded, with -1 when no request time was
                // stored for the unit.
                var adEcpmTime = -1f
                try {
                    adEcpmTime =
                        (System.currentTimeMillis() - requestTimes[adParams.getAdSlot().unitId]!!) / 1000f
                } catch (_: Exception) {
                }
                EventReporter.sendPropertiesEvent(
                    "ad_request_re",
                    arrayOf(
                        "ad_source",
                        "ad_id",
                        "ad_type",
                        "ad_scene",
                        "ad_time",
                        "request_result",
                        "request_fault_reason"
                    ),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdTypeLabel(adParams),
                        AdHelper.getAdFormatCode(adParams),
                        adEcpmTime,
                        "失败",
                        state
                    )
                )
            }

            override fun onAdShow(adParams: AdSdkParams, ad: AdHolder) {
                if (adParams.getAdSlot().getAdFormat() == AdFormat.REWARD) {
                    rewardShowTimes[adParams.getAdSlot().unitId] =
                        System.currentTimeMillis()
                }
                AdEventReporter.trackF000(
                    adParams.getAdPosition(),
                    adParams.getAdSlot().getUnitId()!!,
                    adParams.getAdSlot().getAdFormat()!!,
                    adParams.getAdSlot().getAdNetwork()!!,
                    adParams.getRequestId()
                )

                // Starts from the MAX revenue when a MAX ad is present. Without maxAd, the 0L
                // default selects ad.score.revenue below. KWAIAD and BIGOAD always use
                // ad.score.revenue, even when MAX revenue exists.
                var ecpm: Number = ad.maxAd?.revenue ?: 0L

                if (ecpm == 0L || adParams.getAdSlot()
                        .getAdNetwork() == AdNetwork.KWAIAD || adParams.getAdSlot()
                        .getAdNetwork() == AdNetwork.BIGOAD
                ) {
                    ecpm = ad.score.revenue
                }

                EventReporter.sendPropertiesEvent(
                    "ad_show",
                    arrayOf(
                        "ad_source",
                        "ad_id",
                        "ad_type",
                        "ad_scene",
                        "is_getmore",
                        "ad_ecpm",
                        "ad_placement",
                        "ad_source_inner"
                    ),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdTypeLabel(adParams),
                        AdHelper.getAdFormatCode(adParams),
                        AdHelper.isEnabledExtra(adParams),
                        ecpm,
                        AdHelper.getAdUnitId(ad),
                        AdHelper.getAdNetworkName(ad)
                    )
                )
            }

            override fun onAdClick(adParams: AdSdkParams, ad: AdHolder) {
                AdEventReporter.trackA000(
                    adParams.getAdPosition(),
                    adParams.getAdSlot().getUnitId()!!,
                    adParams.getAdSlot().getAdFormat()!!,
                    adParams.getAdSlot().getAdNetwork()!!,
                    adParams.getRequestId()
                )
                EventReporter.sendPropertiesEvent(
                    "ad_click",
                    arrayOf(
                        "ad_source",
                        "ad_id",
                        "ad_type",
                        "ad_scene",
                        "is_getmore",
                        "ad_placement",
                        "ad_source_inner"
                    ),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdTypeLabel(adParams),
                        AdHelper.getAdFormatCode(adParams),
                        AdHelper.isEnabledExtra(adParams),
                        AdHelper.getAdUnitId(ad),
                        AdHelper.getAdNetworkName(ad)
                    )
                )
            }

            // Sends one revenue callback to FirebaseAdTracker, BundleAdTracker, AdRevenueTracker,
            // AdEventReporter, EventReporter and the MBridge revenue manager. The map event stores
            // the value as text, while the Bundle stores it as a double. Both
            // AdEventReporter.trackAdRevenue and the ad_ecpm event send revenue times 1000, so a
            // revenue of 0.0025 becomes 2.5.
            override fun onAdRevenue(adParams: AdSdkParams, ecpmData: AdValueInfo, ad: AdHolder) {

                val latestAdRevenue = ecpmData.revenue
                val networkLabel = AdHelper.getNetworkLabel(adParams)
                val adTypeLabel = AdHelper.getAdTypeLabel(adParams)
                val adUnitId = adParams.getAdSlot().getUnitId() ?: ""
                val realUnitId = AdHelper.getAdUnitId(ad)
                val adFormat = AdHelper.getAdFormatCode(adParams)

                // Uses the MAX network name and format display name when the ad came through MAX;
                // otherwise the SDK's own network and type labels fill both fields.
                var mediationPlatform = ad.maxAd?.networkName ?: networkLabel
                var impressionFormat = ad.maxAd?.format?.displayName ?: adTypeLabel
                val impressionParams = ArrayMap<String, Any>()
                impressionParams["ad_platform"] = networkLabel
                impressionParams["ad_source"] = mediationPlatform
                impressionParams["ad_format"] = impressionFormat
                impressionParams["ad_unit_name"] = realUnitId
                impressionParams["value"] = latestAdRevenue.toString()
                impressionParams["currency"] = "USD"
                FirebaseAdTracker.logEvent("ad_impression", impressionParams)
                val impressionBundle = Bundle()
                impressionBundle.putString("ad_platform", networkLabel)
                impressionBundle.putString("ad_source", mediationPlatform)
                impressionBundle.putString("ad_format", impressionFormat)
                impressionBundle.putString("ad_unit_name", realUnitId)
                impressionBundle.putDouble("value", latestAdRevenue)
                impressionBundle.putString("currency", "USD")
                BundleAdTracker.logEvent("ad_impression", impressionBundle)
                AdRevenueTracker.trackRevenue(
                    latestAdRevenue,
                    networkLabel,
                    adTypeLabel,
                    adUnitId,
                    realUnitId,
                    adFormat
                )
                AdEventReporter.trackAdRevenue(
                    adParams.getAdPosition(),
                    adParams.getAdSlot().getUnitId()!!, (latestAdRevenue * 1000).toString(),
                    adParams.getAdSlot().getAdNetwork()!!,
                    AdHelper.getAdUnitId(ad)
                )
                EventReporter.sendPropertiesEvent(
                    "ad_ecpm",
                    arrayOf(
                        "ad_source",
                        "ad_id",
                        "ad_type",
                        "ad_scene",
                        "ad_ecpm",
                        "ad_placement",
                        "ad_source_inner"
                    ),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdTypeLabel(adParams),
                        AdHelper.getAdFormatCode(adParams),
                        latestAdRevenue * 1000,
                        AdHelper.getAdUnitId(ad),
                        AdHelper.getAdNetworkName(ad)
                    )
                )

                LogUtils.logVerbose("AdSdkApi", "-------MBridge数据回传------广告类型------")
                // The AppsFlyer UID identifies the device to the MBridge revenue manager in both
                // branches below.
                val id = AppsFlyerLib.getInstance().getAppsFlyerUID(WalkBoostApp.appContext)
                val maxAd = ad.maxAd
                // A MAX ad forwards its own ad info, waterfall and revenue precision. Any other ad
                // is reported as a custom bid in USD with publisher-provided precision, using the
                // SDK network label as both mediation and network name.
                if (maxAd != null) {
                    val maxRevenueParams =
                        MBridgeRevenueParamsEntityForMax("AppsFlyer", id)
                    maxRevenueParams.setMaxAdInfo(
                        maxAd.toString(),
                        maxAd.getWaterfall().toString()
                    )
                    maxRevenueParams.setMaxRevenueInfo(
                        maxAd.getRevenuePrecision(),
                        maxAd.getRevenue()
                    )
                    MBridgeRevenueManager.track(
                        WalkBoostApp.appContext,
                        maxRevenueParams
                    )
                    LogUtils.logVerbose(
                        "AdSdkApi",
                        "-------MBridge数据回传------广告类型：Applovin"
                    )
                } else {
                    val customRevenueParams =
                        MBridgeRevenueParamsEntityForCustom("AppsFlyer", id)
                    customRevenueParams.setBidType(true)
                    customRevenueParams.setRevenue(latestAdRevenue.toString())
                    customRevenueParams.setPrecision("PUBLISHER_PROVIDED")
                    customRevenueParams.setCurrency("USD")
                    customRevenueParams.setAdType(AdHelper.getAdTypeKey(adParams))
                    customRevenueParams.setMediationName(AdHelper.getNetworkLabel(adParams))
                    customRevenueParams.setMediationUnitId(adUnitId)
                    customRevenueParams.setNetworkName(AdHelper.getNetworkLabel(adParams))
                    MBridgeRevenueManager.track(
                        WalkBoostApp.appContext,
                        customRevenueParams
                    )
                    LogUtils.logVerbose(
                        "AdSdkApi",
                        "----MBridge数据回传------广告类型：" + AdHelper.getNetworkLabel(
                            adParams
                        )
                    )
                }
            }

            override fun onAdEnd(adParams: AdSdkParams, ad: AdHolder) {
                EventReporter.sendPropertiesEvent(
                    "ad_end",
                    arrayOf(
                        "ad_source",
                        "ad_id",
                        "ad_type",
                        "ad_scene",
                        "is_getmore",
                        "ad_placement"
                    ),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdTypeLabel(adParams),
                        AdHelper.getAdFormatCode(adParams),
                        AdHelper.isEnabledExtra(adParams),
                        AdHelper.getAdUnitId(ad)
                    )
                )
            }

            // Flushes both trackers when an ad finishes, so events they hold, such as the
            // ad_impression ones from onAdRevenue, are pushed at the end of each ad.
            override fun onAdFinished(isRewarded: Boolean, adParams: AdSdkParams, ad: AdHolder) {
                FirebaseAdTracker.flushEvents()
                BundleAdTracker.flushEvents()
            }

            override fun onAdClose(adParams: AdSdkParams, ad: AdHolder) {
                EventReporter.sendPropertiesEvent(
                    "ad_close",
                    arrayOf(
                        "ad_source",
                        "ad_id",
                        "ad_type",
                        "ad_scene",
                        "is_getmore",
                        "ad_placement"
                    ),
                    *arrayOf(
                        AdHelper.getNetworkLabel(adParams),
                        adParams.getAdSlot().getUnitId(),
                        AdHelper.getAdTypeLabel(adParams),
                        AdHelper.getAdFormatCode(adParams),
                        AdHelper.isEnabledExtra(adParams),
                        AdHelper.getAdUnitId(ad)
                    )
                )

                // For a rewarded close, the position is recomputed and the preload targets
                // whatever refreshAdConfig now selects. Other formats preload the position that
                // just closed.
                var adPos = adParams.adPosition
                if (ad.adData?.adSlot?.adFormat == AdFormat.REWARD) {
                    refreshAdConfig()
                    adPos = getAdPosReward()
                }
                // Preloading needs a live activity, so a missing or cleared reference skips it.
                // Any Throwable from the preload is swallowed so that close handling does not
                // fail.
                try {
                    val activityRef = adParams.activityRef
                    if (activityRef != null) {
                        val activity: Activity? = activityRef.get()
                        if (activity != null) {
                            AdSdkApi.getInstance().preloadAllAd(activity, adPos)
                        }
                    }

                } catch (_: Throwable) {
                    //忽略
                }
            }
        })
    }

    /**
     * Gates both showRewardAd and showBannerAd. Either the getIsUserBuy flag or the config's
     * natureIsOpenWz flag being true enables them.
     */
    fun isRewardAdAvailable(): Boolean {
        val config = ConfigManager.getInstance().getConfig(1001) as AbtestConfig
        return TeldeVexManager.getInstance()
            .getIsUserBuy() || config.natureIsOpenWz
    }

    /**
     * ShowWhenLoaded wraps the listener, or a fresh AdSdkListener when it is null. This path
     * passes 8000L to loadAd, while the reward and banner paths use loadAd's default, and no
     * isRewardAdAvailable gate applies here.
     */
    fun showInterstitialAd(activity: Activity, adPos: Int, scene: Int, adListener: AdSdkListener?) {
        val adParams = AdSdkParams(
            activity, ShowWhenLoaded(activity, adPos, adListener ?: AdSdkListener())
        )
        adParams.setAdPosition(adPos)
        adParams.setScene(scene)
        trackAdTouch(adParams)
        AdSdkApi.getInstance().loadAd(adParams, 8000L)
    }

    /**
     * Uses adPosVip when getIsUserBuy is false and adPosInterstitial otherwise. showAdIfLoaded
     * makes the same choice, so a load here and a later show there use the same position.
     */
    fun loadInterstitialAd(activity: Activity, scene: Int, adListener: AdSdkListener) {
        if (!TeldeVexManager.getInstance().getIsUserBuy()) {
            showInterstitialAd(activity, adPosVip, scene, adListener)
        } else {
            showInterstitialAd(activity, adPosInterstitial, scene, adListener)
        }
    }

    /**
     * Loads and shows the given position, forwarding each callback to adListener, which may be
     * null. It returns silently when isRewardAdAvailable is false, and no listener callback is
     * made in that case.
     */
    fun showRewardAd(
        activity: Activity,
        adPos: Int,
        scene: Int,
        adListener: AdSdkListener? = null,
        shouldPreload: Boolean = false
    ) {
        if (!isRewardAdAvailable()) return

        val adParams = AdSdkParams(
            activity,
            object : AdExtra(shouldPreload) {
                override fun onAdPrepared(ad: AdHolder) {
                    adListener?.onAdPrepared(ad)
                }

                override fun onAdShown(ad: AdHolder) {
                    adListener?.onAdShown(ad)
                }

                // A show failure reaches the caller as onAdError with code 1000 and a fixed
                // message, the same callback that load errors use.
                override fun onShowFailed() {
                    adListener?.onAdError(
                        1000,
                        "show fail"
                    )
                }

                override fun onAdClosed(ad: AdHolder) {
                    // super runs first, so AdExtra's own close handling comes before the Admob
                    // counting and before the caller's onAdClosed.
                    super.onAdClosed(ad)
                    LogUtils.logError(
                        "AdSdkApi",
                        "type-----:" + ad.adData?.adSlot?.adFormat
                    )
                    LogUtils.logError(
                        "AdSdkApi", "type-----:" + (ad.adData?.adSlot?.adFormat
                                == AdFormat.REWARD)
                    )
                    if (ad.adData?.adSlot?.adFormat == AdFormat.REWARD
                        && AdHelper.hasAdmobNetwork(ad)
                    ) {
                        // Only rewarded closes involving an Admob network count toward the daily
                        // limit read by refreshAdConfig. The count is read (and reset on a new day)
                        // before the time of this show is written.
                        val showCount = readRewardShowCount() + 1
                        saveRewardShowTime(TimeUtils.getCurrentTimeMillis())
                        saveRewardShowCount(showCount)
                    }
                    adListener?.onAdClosed(ad)
                }

                override fun onAdError(errorCode: Int, errorMessage: String?) {
                    adListener?.onAdError(errorCode, errorMessage)
                }

                override fun onAdRewarded(isSdkReward: Boolean, ad: AdHolder) {
                    adListener?.onAdRewarded(isSdkReward, ad)
                }

                // Retries the show directly on adPos while the activity is not destroyed; the
                // return value always comes from AdExtra's own shouldRetryShow.
                override fun shouldRetryShow(ad: AdHolder): Boolean {
                    if (!activity.isDestroyed) {
                        AdSdkApi.getInstance().showSdkAd(adPos, activity)
                    }
                    return super.shouldRetryShow(ad)
                }
            })

        adParams.setAdPosition(adPos)
        adParams.setScene(scene)
        trackAdTouch(adParams)
        AdSdkApi.getInstance().loadAd(adParams)
    }

    fun showBannerAd(
        activity: Activity,
        parent: ViewGroup,
        scene: Int,
        enableExtra: Boolean,
        shouldPreload: Boolean = false
    ) {
        // Uses the same gate as rewarded ads, so native ads are skipped under the same flag
        // combination.
        if (!isRewardAdAvailable()) return

        val adParams = AdSdkParams(
            activity,
            object : AdExtra(shouldPreload) {
                override fun shouldRetryShow(ad: AdHolder): Boolean {
                    // windowToken is null when parent is not attached to a window, so no retry
                    // goes into a detached container. The retry reads the current getAdPosNative
                    // value.
                    if (!activity.isDestroyed && parent.windowToken != null) {
                        AdSdkApi.getInstance().showSdkNativeAd(
                            getAdPosNative(),
                            activity,
                            parent,
                            enableExtra
                        )
                    }
                    return super.shouldRetryShow(ad)
                }
            })

        // Always loads adPosNative. In this method, parent and enableExtra reach the SDK only
        // through the retry callback above.
        adParams.setAdPosition(adPosNative)
        adParams.setScene(scene)
        trackAdTouch(adParams)
        AdSdkApi.getInstance().loadAd(adParams)
    }

    /**
     * Shows whatever is already loaded for the position that loadInterstitialAd picks and passes
     * showSdkAd's Boolean result straight back.
     */
    fun showAdIfLoaded(activity: Activity): Boolean {
        return if (!TeldeVexManager.getInstance().getIsUserBuy())
            AdSdkApi.getInstance().showSdkAd(adPosVip, activity)
        else AdSdkApi.getInstance().showSdkAd(adPosInterstitial, activity)
    }

    /**
     * Kept in memory only, so it is false again in a new process, unlike the SpUtils pacing
     * values. setAdShowing writes it and shouldShowInnerAd reads it.
     */
    private var adShowing = false
    /**
     * These are compile-time constants and are inlined, so the init block can use them through
     * refreshAdConfig even though they are declared after it.
     */
    private const val adPosFallback = 1002
    private const val adPosAdmobConfig = 5002

    fun setAdShowing(adShowing: Boolean) {
        this.adShowing = adShowing
    }

    /**
     * Call after each inner interstitial shows: it stores the current time as the last show and
     * adds one to the count that shouldShowInnerAd compares with 3. Only shouldShowInnerAd resets
     * that count, on a new day.
     */
    fun recordInnerAdShown() {
        SpUtils.putLong2("boost_innerad_show_time", System.currentTimeMillis())
        val showCount = SpUtils.getInt2("boost_innerad_show_num", 0)
        SpUtils.putInt2("boost_innerad_show_num", showCount + 1)
    }
}
