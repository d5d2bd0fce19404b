/*
 * Reports ad lifecycle events to analytics. Each track method takes a builder from
 * AnalyticsBase.createEventBuilder and sets an event code and fields. It converts the AdFormat and
 * AdNetwork enums to code strings through formatTypeCode and adNetworkCode, then builds and
 * uploads in one chain. The object keeps no state between calls.
 */
package app.analytics

import app.ads.AdFormat
import app.ads.AdNetwork

object AdEventReporter : AnalyticsBase() {
    /**
     * a000事件
     *
     * 广告类型填入值转换
     * 1:Banner 2:插屏 3:Native/原生模板 4:激励视频 7:插屏激励 8:开屏 其他:0
     */

    fun trackA000(
        operation: Int,
        statisticObj: String,
        type: AdFormat,
        adSource: AdNetwork,
        remark: String
    ) {
        // Operation goes into both tab and position. Example: trackA000(2, "home",
        // AdFormat.REWARD, AdNetwork.ADMOB, "x") sends type code "4", source code "512", and "2"
        // in tab and position.
        createEventBuilder()
            .eventCode("a000")
            .statisticObject(statisticObj)
            .tab(operation.toString())
            .position(operation.toString())
            .typeCode(formatTypeCode(type))
            .sourceCode(adNetworkCode(adSource))
            .remark(remark)
            .build().upload()
    }

    /**
     * f000事件
     */

    fun trackF000(
        operation: Int,
        statisticObj: String,
        type: AdFormat,
        adSource: AdNetwork,
        remark: String
    ) {
        // Same fields and conversions as trackA000; only the event code differs.
        createEventBuilder()
            .eventCode("f000")
            .statisticObject(statisticObj)
            .tab(operation.toString())
            .position(operation.toString())
            .typeCode(formatTypeCode(type))
            .sourceCode(adNetworkCode(adSource))
            .remark(remark)
            .build().upload()
    }


    /**
     * 广告收益事件
     */

    fun trackAdRevenue(
        operation: Int,
        statisticObj: String,
        ecpm: String,
        adSource: AdNetwork,
        remark: String
    ) {
        // Unlike the other methods, this sets no tab and never calls formatTypeCode; position
        // still carries operation.
        createEventBuilder()
            .eventCode("adv_revenue")
            .statisticObject(statisticObj)
            .sourceCode(adNetworkCode(adSource))
            .position(operation.toString())
            .typeCode(remark)
            .remark(ecpm)
            .build().upload()
    }

    /**
     * ad请求事件
     */

    fun trackAdRequest(
        operation: Int,
        statisticObj: String,
        type: AdFormat,
        adSource: AdNetwork,
        remark: String
    ) {
        createEventBuilder()
            .eventCode("ad_requst")
            .statisticObject(statisticObj)
            .tab(operation.toString())
            .position(operation.toString())
            .typeCode(formatTypeCode(type))
            .sourceCode(adNetworkCode(adSource))
            .remark(remark)
            .build().upload()
    }

    /**
     * ad请求事件，附带adId
     */

    fun trackAdRequestRetry(
        operation: Int,
        statisticObj: String,
        type: AdFormat,
        adSource: AdNetwork,
        adId: String,
        remark: String
    ) {
        // The only request event that also sets adId, so the id is attached to this event code
        // alone.
        createEventBuilder()
            .eventCode("ad_requst_re")
            .statisticObject(statisticObj)
            .adId(adId)
            .tab(operation.toString())
            .position(operation.toString())
            .typeCode(formatTypeCode(type))
            .sourceCode(adNetworkCode(adSource))
            .remark(remark).build().upload()
    }

    fun formatTypeCode(type: AdFormat): String {
        // NATIVE and NATIVE_TEMPLATE share code "3", so reports cannot tell them apart; any format
        // not listed falls to "0".
        return when (type) {
            AdFormat.BANNER -> "1"
            AdFormat.INTERSTITIAL -> "2"
            AdFormat.NATIVE -> "3"
            AdFormat.NATIVE_TEMPLATE -> "3"
            AdFormat.REWARD -> "4"
            AdFormat.INTERSTITIAL_REWARD -> "7"
            AdFormat.SPLASH -> "8"
            else -> "0"
        }
    }

    fun adNetworkCode(adSource: AdNetwork): String {
        // There is no else branch, and the when is an expression, so the compiler requires every
        // AdNetwork constant to be covered; adding a constant breaks the build until it gets a
        // code here.
        return when (adSource) {
            AdNetwork.FBAD -> "511"
            AdNetwork.MBAD -> "518"
            AdNetwork.TTAD -> "517"
            AdNetwork.APPLOVIN -> "50"
            AdNetwork.ADMOB -> "512"
            AdNetwork.KWAIAD -> "520"
            AdNetwork.BIGOAD -> "521"
        }
    }

}
