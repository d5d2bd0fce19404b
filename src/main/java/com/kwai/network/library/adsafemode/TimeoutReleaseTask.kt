/*
 * Posted by SafeModeManager with a 10 second delay on the main looper; it releases the safe-mode
 * flag if nothing released it earlier.
 */
package com.kwai.network.library.adsafemode

import android.content.Context
import com.kwai.network.library.log.api.AdLogger

class TimeoutReleaseTask(private val context: Context) : Runnable {

    override fun run() {
        AdLogger.debug("AdSafeModeManager", "time up release flag.")
        SafeModeManager.releaseSafeFlag(context)
    }
}
