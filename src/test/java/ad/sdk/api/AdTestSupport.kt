package ad.sdk.api

import ad.sdk.model.AdSdkApiConfig
import adstandin.AdStandIn
import android.app.Activity
import app.ads.AdHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** What a screen's listener heard, in order. */
/** Records the events it hears; getMore is the AdExtra flag a "get more" claim sets. */
class RecordingListener(getMore: Boolean = false) : ad.util.AdExtra(getMore) {
    val events = ArrayList<String>()
    var loaded: AdHolder? = null
    var failCode: Int? = null

    override fun onAdLoaded(holder: AdHolder) {
        loaded = holder
        events.add("loaded")
    }

    override fun onAdFailed(code: Int, msg: String?) {
        failCode = code
        events.add("failed:$code")
    }

    override fun onAdShown(holder: AdHolder) {
        events.add("shown")
    }

    override fun onAdRewarded(holder: AdHolder) {
        events.add("rewarded")
    }

    override fun onAdClosed(holder: AdHolder) {
        events.add("closed")
    }
}

object AdTestSupport {
    /** The ad layer started as the app starts it, and the stand-ins answering every load. */
    fun start(): Activity {
        AdStandIn.reset()
        AdSdkApi.init(RuntimeEnvironment.getApplication(), object : AdEventListener {}, FirebaseRemoteConfig.getInstance())
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Gives a module its sources: "NETWORK FORMAT unitId" each. */
    fun module(moduleId: Int, bidding: Boolean, vararg sources: String) {
        val ads = JSONArray()
        sources.forEach {
            val (network, format, unit) = it.split(" ")
            ads.put(JSONObject().put("network", network).put("format", format).put("unit_id", unit).put("ad_id", unit))
        }
        AdSdkApiConfig.update(RuntimeEnvironment.getApplication(), moduleId, JSONObject().put("bidding", bidding).put("ads", ads))
    }
}
