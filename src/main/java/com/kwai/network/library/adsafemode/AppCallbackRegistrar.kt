/*
 * Registers a ForegroundTracker on the main thread whose background callback releases the
 * safe-mode flag and then unregisters the tracker, so later background transitions do nothing
 * further.
 */
package com.kwai.network.library.adsafemode

import android.app.Application
import android.content.Context
import com.kwai.network.library.log.api.AdLogger

class AppCallbackRegistrar(private val application: Application, private val context: Context) :
    Runnable {
    override fun run() {
        AdLogger.debug("AdSafeModeManager", "registerActivityLifecycleCallbacks")
        var lifecycleCallback = ForegroundTracker()
        // The lambda can unregister the tracker because it captures lifecycleCallback.
        lifecycleCallback.onBackgroundCallback = {
            AdLogger.debug("AdSafeModeManager", "appBackGround release flag.")
            SafeModeManager.releaseSafeFlag(context)
            application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }
}
