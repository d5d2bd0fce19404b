package ads.loader

import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import com.facebook.ads.AdListener
import ad.params.AdSdkParams

/**
 * Holds the load context for one Facebook banner. The adId, listener and holder may be null.
 */
class FacebookAdListener(private val adId: String?, private val adResultListener: AdSdkListener?, private val adHolder: AdHolder?,
                         private val adView: com.facebook.ads.AdView, private val adSdkParams: AdSdkParams) : AdListener {

}
