package app.logging

import cn.thinkingdata.android.ThinkingAnalyticsSDK

/** The ThinkingData SDK's log switch under the app's name (ThinkingProxy.init). */
object LogSettings {
    fun setDebugMode(enable: Boolean) {
        ThinkingAnalyticsSDK.enableTrackLog(enable)
    }
}
