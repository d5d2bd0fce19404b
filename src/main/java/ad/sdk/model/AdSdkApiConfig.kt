package ad.sdk.model

import ad.api.AdFormat
import ad.api.AdNetwork
import ad.api.AdSource
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The slot config of every ad module (position): whether its sources bid against each other or are tried in
 * order, and the sources themselves. A module's JSON is
 * `{"bidding": true, "ads": [{"network": "ADMOB", "format": "REWARD", "unit_id": "...", "ad_id": "...",
 * "real_id": "...", "enable": true}]}`.
 *
 * It starts from a built-in config for the positions BoostAds uses (each listing only network and format pairs
 * that AdPlatform serves), so it is ready at once; [update] replaces one module, e.g. from remote config.
 */
object AdSdkApiConfig {
    private class Module(val bidding: Boolean, val slots: List<AdSource>)

    private val modules = ConcurrentHashMap<String, Module>()
    private val ready = MutableLiveData(true)

    init {
        val interstitial = listOf(AdNetwork.ADMOB, AdNetwork.APPLOVIN, AdNetwork.BIGOAD, AdNetwork.FBAD, AdNetwork.MBAD)
        val reward = listOf(AdNetwork.ADMOB, AdNetwork.APPLOVIN, AdNetwork.BIGOAD, AdNetwork.FBAD)
        builtIn(1001, AdFormat.INTERSTITIAL, interstitial)
        builtIn(6001, AdFormat.INTERSTITIAL, interstitial)
        // 1003 (BoostAds' "banner" position) is the inner ad the home flow and tasks show full screen.
        builtIn(1003, AdFormat.INTERSTITIAL, interstitial)
        builtIn(1002, AdFormat.REWARD, reward)
        builtIn(6002, AdFormat.REWARD, reward)
        builtIn(5002, AdFormat.REWARD, listOf(AdNetwork.ADMOB))
        // 1004 (the native position) is what showBannerAd draws into a screen's container.
        modules["1004"] = Module(
            true, listOf(
                source(1004, AdNetwork.APPLOVIN, AdFormat.NATIVE),
                source(1004, AdNetwork.ADMOB, AdFormat.NATIVE),
                source(1004, AdNetwork.FBAD, AdFormat.BANNER),
                source(1004, AdNetwork.MBAD, AdFormat.BANNER),
                source(1004, AdNetwork.TTAD, AdFormat.BANNER),
            )
        )
    }

    private fun builtIn(moduleId: Int, format: AdFormat, networks: List<AdNetwork>) {
        modules[moduleId.toString()] = Module(true, networks.map { source(moduleId, it, format) })
    }

    private fun source(moduleId: Int, network: AdNetwork, format: AdFormat): AdSource {
        val id = "${network.name.lowercase()}-${format.name.lowercase()}-$moduleId"
        return AdSource(moduleId, network, format, id, id)
    }

    /** True once the config can be read; it always can, since the built-in config is there from the start. */
    fun remoteReady(): LiveData<Boolean> = ready

    fun slots(moduleId: String): List<AdSource>? = modules[moduleId]?.slots?.takeIf { it.isNotEmpty() }

    fun isBidding(moduleId: String): Boolean = modules[moduleId]?.bidding ?: true

    fun update(context: Context, moduleId: Int, json: JSONObject) {
        val ads = json.optJSONArray("ads") ?: JSONArray()
        val slots = ArrayList<AdSource>()
        for (i in 0 until ads.length()) {
            val item = ads.optJSONObject(i) ?: continue
            val network = enumOrNull<AdNetwork>(item.optString("network")) ?: continue
            val format = enumOrNull<AdFormat>(item.optString("format")) ?: continue
            val slot = AdSource(moduleId, network, format, item.optString("unit_id").ifEmpty { null },
                item.optString("ad_id").ifEmpty { null })
            item.optString("real_id").ifEmpty { null }?.let { slot.realId = it }
            slot.isEnable = item.optBoolean("enable", true)
            slots.add(slot)
        }
        modules[moduleId.toString()] = Module(json.optBoolean("bidding", true), slots)
        ready.postValue(true)
    }

    private inline fun <reified T : Enum<T>> enumOrNull(name: String): T? =
        enumValues<T>().firstOrNull { it.name == name }
}
