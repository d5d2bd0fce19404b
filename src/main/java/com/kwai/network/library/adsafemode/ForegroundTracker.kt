/*
 * Counts started activities to detect when the whole app leaves the foreground, and fires an
 * optional callback on that transition.
 */
package com.kwai.network.library.adsafemode

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    /**
     * Lets the callback fire only once per foreground-to-background transition; it is cleared only
     * when the count returns to one.
     */
    private var inBackground = false
    var onBackgroundCallback: (() -> Unit)? = null

    override fun onActivityStarted(activity: Activity) {
        // The first start after going to the background, e.g. a count going from 0 to 1, marks the
        // app as in the foreground again.
        startedCount++
        if (startedCount == 1 && inBackground) {
            inBackground = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount <= 0 && !inBackground) {
            inBackground = true
            onBackgroundCallback?.invoke()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
