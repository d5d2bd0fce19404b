package ad.sdk.api

import ad.control.CurrentActivityTracker
import android.app.Application
import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.SdkConfig

/**
 * The ad layer's start, run once from the app's start (WalkBoostApp → BoostAds.registerAdListener →
 * GdprManager.addListener): it follows the resumed activity for the loaders that need one, starts the bundled
 * Kwai SDK (the other networks' stand-ins need no start), and hands the context, the analytics sink and Remote
 * Config to AdSdkApi.
 */
object AdSdkStart {
    private var started = false

    @JvmStatic
    fun start(context: Context, listener: AdEventListener) {
        if (!started) {
            started = true
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(CurrentActivityTracker)
            KwaiAdSDK.init(context.applicationContext, SdkConfig())
        }
        AdSdkApi.init(context, listener, FirebaseRemoteConfig.getInstance())
    }
}
