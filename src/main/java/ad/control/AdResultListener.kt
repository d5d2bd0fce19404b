/*
 * Declares one callback that receives ad request parameters together with an AdSdkListener.
 */
package ad.control

import ad.sdk.api.AdSdkListener
import ad.sdk.bean.AdSdkParams

interface AdResultListener {

    fun onResult(params: AdSdkParams, adSdkListener: AdSdkListener)
}
