/*
 * Wraps the ThinkingData analytics SDK in a single object holding one shared instance. init must
 * run first. It configures the SDK from app resources, identifies the device and enables
 * auto-tracking. On first launch it also sends a first-device event and once-only user properties.
 * The track and user-property methods use a safe call on the instance, so before init they do
 * nothing.
 */
package app.analytics

import android.content.Context
import app.boost.AppContext
import app.boost.LogUtils
import app.boost.SpUtils
import app.teldevex.TeldeVexManager
import app.gdpr.GdprManager
import app.logging.LogSettings
import cn.thinkingdata.android.TDConfig
import cn.thinkingdata.android.TDFirstEvent
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import cn.thinkingdata.android.ThinkingAnalyticsSDK.AutoTrackEventType
import org.json.JSONObject
import step.counter.walkboost.common.R

/**
 * Thinking Data SDK wrapper
 */
object ThinkingProxy {

    /**
     * Null until init assigns it; every other method reads it.
     */
    private var sdk: ThinkingAnalyticsSDK? = null
    /**
     * Read when the object is first accessed, so AppContext must already hold a context by then.
     */
    private val appId = AppContext.getContext().getString(R.string.tastatistic_appid)
    private val appUrl = AppContext.getContext().getString(R.string.tastatistic_appurl)

    fun getDistinctId(): String {
        // Throws NullPointerException if init has not run yet.
        return sdk!!.distinctId
    }

    /**
     * Initialize the SDK
     */

    fun init(context: Context) {
        var token = appId
        val serverURLString = appUrl
        LogUtils.logDebug("TASdkProxy", "初始化数数SDK")
        val config = TDConfig.getInstance(context, token, serverURLString)
        config.setMode(if (AppContext.isDebug()) TDConfig.ModeEnum.DEBUG else TDConfig.ModeEnum.NORMAL)
        sdk = ThinkingAnalyticsSDK.sharedInstance(config)

        //首次启动时需将device_id当做匿名ID上传
        val isFirstTrackId = SpUtils.getBoolean2("KEY_IS_FIRST_TRACK_ID", true)
        // The flag defaults to true and is cleared before identify runs, so later inits skip this
        // block.
        if (isFirstTrackId) {
            SpUtils.putBoolean2("KEY_IS_FIRST_TRACK_ID", false)
            sdk!!.identify(sdk!!.presetProperties.deviceId)
        }

        //开启第三方数据共享
        sdk!!.enableThirdPartySharing(1);
        //APPInstall ,APPEnd ,APPStart 事件自动采集
        val eventTypeList: ArrayList<AutoTrackEventType> = ArrayList()
        //事件追踪APP安装
        eventTypeList.add(AutoTrackEventType.APP_INSTALL)
        //事件追踪 应用启动
        eventTypeList.add(AutoTrackEventType.APP_START)
        //事件追踪APP退出
        eventTypeList.add(AutoTrackEventType.APP_END)
        //上线后关闭日志打印
        LogSettings.setDebugMode(AppContext.isDebug())
        sdk!!.enableAutoTrack(eventTypeList)

        //上报首次启动事件
        val isFirstTrackEvent = SpUtils.getBoolean2("KEY_IS_FIRST_TRACK_EVENT", true)
        // Guarded by its own flag, separate from the identify flag, so the two first-run steps are
        // recorded independently.
        if (isFirstTrackEvent) {
            SpUtils.putBoolean2("KEY_IS_FIRST_TRACK_EVENT", false)
            val properties = JSONObject()
            properties.put("device_id", sdk!!.presetProperties.deviceId)
            properties.put(
                "screen_resolution",
                sdk!!.presetProperties.screenWidth.toString() + "x" + sdk!!.presetProperties.screenHeight
            )
            properties.put("phone_brand", sdk!!.presetProperties?.manufacture)
            val firstEvent = TDFirstEvent("new_device", properties)
            sdk!!.track(firstEvent)

            val userOnce = JSONObject()
            userOnce.put("pro_id", "5069")
            userOnce.put("channel", "101")
            // Written with user_setOnce, so these values do not overwrite ones the user already
            // has.
            sdk!!.user_setOnce(userOnce)
        }
    }

    /**
     * 上报事件
     */

    fun track(eventName: String, properties: JSONObject?) {
        sdk?.track(eventName, properties)
    }


    /**
     * 设置UTM信息
     */

    fun setUtmInfo(userType: Int, utmChannel: String?, utmFrom: String?, utmCampaign: String?) {
        // Android's JSONObject.put removes a key when given null, so a null utmChannel, utmFrom or
        // utmCampaign is left out instead of sent; userType 3 is sent as "3".
        val properties = JSONObject()
        properties.put("usertype", userType.toString())
        properties.put("utm_channel", utmChannel)
        properties.put("utm_from", utmFrom)
        properties.put("utm_campaign", utmCampaign)
        // Uses the once-only setter, so a later call cannot change UTM values already stored for
        // the user.
        setUserPropertiesOnce(properties)
    }

    /**
     * 设置用户属性
     */

    fun setUserProperties(properties: JSONObject) {
        sdk?.user_set(properties)
    }

    fun reportUserInfo() {
        // Built fresh on each call and sent through user_set, so unlike setUtmInfo these
        // properties overwrite earlier values.
        val firstProperties = JSONObject()
        firstProperties.put(
            "buy_user",
            TeldeVexManager.getInstance().getIsUserBuy()
        )
        firstProperties.put(
            "utm_channel",
            TeldeVexManager.getInstance().getTeldeVex()
        )
        firstProperties.put(
            "utm_campaign",
            TeldeVexManager.getInstance().getCampaign()
        )
        firstProperties.put(
            "mode",
            TeldeVexManager.getInstance().getIsUserBuy()
        )
        firstProperties.put(
            "site_id",
            TeldeVexManager.getInstance().getAfSiteId()
        )
        firstProperties.put(
            "open_ad_config_identifier",
            ""
        )
        //用户GDPR属性
        firstProperties.put(
            "gdpr_user",
           GdprManager.getInstance().isGdprUser()

        )
        ThinkingProxy.setUserProperties(firstProperties)
    }

    /**
     * 设置用户属性，仅第一次调用有效
     */

    fun setUserPropertiesOnce(properties: JSONObject) {
        sdk?.user_setOnce(properties)
    }
}
