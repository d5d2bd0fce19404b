package ad.config

import com.facebook.ads.AdSize

/** The Facebook banner size (a 50 dp banner unless a request brings its own config). */
class AdSizeConfig(private val adSize: AdSize = AdSize.BANNER_HEIGHT_50) {
    fun getAdSize(): AdSize = adSize

    companion object {
        private val instance = AdSizeConfig()

        @JvmStatic
        fun getInstance(): AdSizeConfig = instance
    }
}
