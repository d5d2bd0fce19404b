/*
 * Shows or builds views for the ad object held by an AdHolder, with one method per ad kind. Each
 * method first checks the held object's type, so calling the wrong one throws
 * IllegalStateException before any cast. Banner, native and splash ads register application-wide
 * lifecycle callbacks that forward pause and resume only for the activity passed in. Banner and
 * native remove theirs and release the ad when the returned view leaves the window, while splash
 * removes its own after that activity is destroyed.
 */
package ad.banner

import ad.control.ActivityLifecycleAdapter
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ads.AdHolder
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler

class AdController(private val result: AdHolder) {

    fun showInterstitial() {
        check(result.adObject is MBNewInterstitialHandler)
        (result.adObject as MBNewInterstitialHandler).show()
    }

    fun showRewardVideo() {
        check(result.adObject is MBRewardVideoHandler)
        (result.adObject as MBRewardVideoHandler).show()
    }

    fun createBannerView(activity: Activity): MBBannerView {
        check(result.adObject is MBBannerView)
        // Registered before the view is returned, so pause and resume reach the banner while it is
        // shown; the detach listener below unregisters it.
        val del = BannerLifecycleCallbacks(activity, this)
        activity.application.registerActivityLifecycleCallbacks(del)
        (result.adObject as MBBannerView).addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // Every detach releases the banner and drops the callbacks, and the empty attach
            // handler never registers them again.
            override fun onViewDetachedFromWindow(v: View) {
                (result.adObject as MBBannerView).release()
                activity.application.unregisterActivityLifecycleCallbacks(del)
            }
        })
        return result.adObject as MBBannerView
    }

    fun showSplash(activity: Activity, container: ViewGroup) {
        check(result.adObject is MBSplashHandler)

        val handler = result.adObject as MBSplashHandler

        // A main-looper handler, used only to defer unregistering the callbacks out of the destroy
        // callback.
        val mainHandler = Handler(Looper.getMainLooper())
        activity.application.registerActivityLifecycleCallbacks(
            SplashLifecycleCallbacks(
                activity,
                handler,
                mainHandler
            )
        )

        // Clearing the container first leaves the splash as its only content, and it is made
        // visible before show draws into it.
        container.removeAllViews()
        container.visibility = View.VISIBLE
        handler.show(container)
    }

    private class SplashLifecycleCallbacks(
        private val activity: Activity,
        private val handler: MBSplashHandler,
        private val mainHandler: Handler
    ): ActivityLifecycleAdapter() {
        override fun onActivityPaused(act: Activity) {
            if (activity == act) {
                handler.onPause()
            }
        }

        override fun onActivityResumed(act: Activity) {
            if (activity == act) {
                handler.onResume()
            }
        }

        override fun onActivityDestroyed(act: Activity) {
            if (activity == act) {
                handler.onDestroy()
                // Unregistering runs in a later main-thread message, not inside the destroy
                // dispatch itself.
                mainHandler.post {
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        }
    }

    /**
     * Holds the controller rather than the banner and casts result.adObject on each event, so it
     * acts on whatever the holder contains at that moment.
     */
    private class BannerLifecycleCallbacks(
        private val activity: Activity,
        private val controller: AdController
    ): ActivityLifecycleAdapter() {
        override fun onActivityPaused(act: Activity) {
            if (activity == act) {
                (controller.result.adObject as MBBannerView).onPause()
            }
        }

        override fun onActivityResumed(act: Activity) {
            if (activity == act) {
                (controller.result.adObject as MBBannerView).onResume()
            }
        }
    }

    fun createNativeView(activity: Activity): View {
        check(result.adObject is MBNativeAdvancedHandler)
        val adNativeView = result.adObject as MBNativeAdvancedHandler
        val delegate = NativeLifecycleCallbacks(activity, this)
        activity.application.registerActivityLifecycleCallbacks(delegate)

        // The listener goes on the handler's adViewGroup, the same view returned to the caller, so
        // its detach releases the native ad and unregisters the callbacks.
        adNativeView.adViewGroup.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                (result.adObject as MBNativeAdvancedHandler).release()
                activity.application.unregisterActivityLifecycleCallbacks(delegate)
            }
        })
        return adNativeView.adViewGroup
    }

    private class NativeLifecycleCallbacks(
        private val activity: Activity,
        private val controller: AdController
    ) : ActivityLifecycleAdapter() {
        override fun onActivityPaused(act: Activity) {
            if (activity == act) {
                (controller.result.adObject as MBNativeAdvancedHandler).onPause()
            }
        }

        override fun onActivityResumed(act: Activity) {
            if (activity == act) {
                (controller.result.adObject as MBNativeAdvancedHandler).onResume()
            }
        }
    }
}
