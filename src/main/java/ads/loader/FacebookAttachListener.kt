/*
 * Reports the Facebook banner as closed when its view detaches from the window, and skips the
 * report if no listener was given.
 */
package ads.loader

import ad.sdk.api.AdSdkListener
import android.view.View
import app.ads.AdHolder

class FacebookAttachListener(private val adResultListener: AdSdkListener?, private val adHolder: AdHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        if (null != adResultListener) adResultListener.onAdClosed(adHolder)
    }
}
