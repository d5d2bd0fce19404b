package ad.sdk.api

import ad.control.CurrentActivityTracker
import android.app.Application
import android.content.Context
import com.cm.ad.sdk.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.SdkConfig
import config.ConfigManager
import org.json.JSONObject

/**
 * The ad layer's start, run once from the app's start (WalkBoostApp → BoostAds.registerAdListener →
 * GdprManager.addListener): it follows the resumed activity for the loaders that need one, starts the bundled
 * Kwai SDK (the other networks' stand-ins need no start), and hands the context, the analytics sink and Remote
 * Config to AdSdkApi. The modules that Remote Config's "ad_data" lists sources for replace the built-in slot
 * config, now and each time the config is retrieved again.
 */
object AdSdkStart {
    private var started = false

    @JvmStatic
    fun start(context: Context, listener: AdEventListener) {
        AdSdkApi.init(context, listener, FirebaseRemoteConfig.getInstance())
        if (!started) {
            started = true
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(CurrentActivityTracker)
            // The SDK signs its requests with the app's id and token (res/values/strings_kwai.xml).
            KwaiAdSDK.init(context.applicationContext, SdkConfig().apply {
                appId = context.getString(R.string.kwai_app_id)
                token = context.getString(R.string.kwai_app_token)
            })
            ConfigManager.getInstance().addListener { applyRemoteSlots(context) }
        }
        applyRemoteSlots(context)
    }

    /** Each module of "ad_data" whose "ads" name a network goes to AdSdkApi.updateRemoteConfig. */
    @JvmStatic
    fun applyRemoteSlots(context: Context) {
        val adData = try {
            JSONObject(FirebaseRemoteConfig.getInstance().getString("ad_data"))
        } catch (e: Exception) {
            return
        }
        adData.keys().forEach { key ->
            val moduleId = key.toIntOrNull() ?: return@forEach
            val module = adData.optJSONObject(key) ?: return@forEach
            val ads = module.optJSONArray("ads") ?: return@forEach
            if ((0 until ads.length()).any { ads.optJSONObject(it)?.has("network") == true }) {
                AdSdkApi.getInstance().updateRemoteConfig(context, moduleId, module)
            }
        }
    }
}
