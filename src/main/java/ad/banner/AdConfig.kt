/*
 * Keeps one shared banner configuration, built once with a large banner size and a 60-second
 * refresh; the other fields are fixed defaults.
 */
package ad.banner

import com.mbridge.msdk.out.BannerSize
import org.json.JSONObject

class AdConfig {
    companion object {
        private val instance = AdConfig().apply {
            bannerSize = BannerSize(BannerSize.LARGE_TYPE, 0, 0)
            refreshSeconds = 60
        }

        val getInstance: AdConfig get() = instance
    }
    var bannerSize: BannerSize? = null
    val enabled: Boolean = true
    /**
     * Only the shared instance sets it, so others keep -1.
     */
    var refreshSeconds: Int = -1
    val visible: Boolean = false
    val heightDp: Int = -1
    val widthDp: Int = -1
    val extraJson: JSONObject? = null
    val bannerType: Int = 1
}
