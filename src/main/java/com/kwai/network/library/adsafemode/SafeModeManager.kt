/*
 * Detects repeated unfinished app starts with a flag and crash counter kept in SharedPreferences,
 * and tells a listener to enter safe mode. startSafeModeMonitor sets the flag at each start.
 * releaseSafeFlag clears the flag and resets the counter, and is reached either from a 10 second
 * main-thread timeout or from the first background transition. A flag still set at the next start
 * counts as one more unfinished start.
 */
package com.kwai.network.library.adsafemode

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import com.kwai.network.library.log.api.AdLogger

object SafeModeManager {
    /**
     * Makes releaseSafeFlag act at most once per process, for whichever of the timeout and the
     * background callback calls it first.
     */
    private var flagReleased = false
    /**
     * Keeps the monitor from starting twice in one process; repeat calls return at once.
     */
    private var safeModeStarted = false
    private const val SAFE_MODE_TIMEOUT = 10_000L
    /**
     * Number of unfinished starts at which safe mode is entered.
     */
    private const val MAX_RECORD_FAIL_COUNT = 2
    private const val KEY_SAFE_FLAG = "safe_mode_safe_flg"
    private const val KEY_CRASH_COUNT = "safe_mode_crash_count"
    private const val SAFE_SYSTEM_SP = "safe_mode_sp"


    @JvmStatic
    fun startSafeModeMonitor(context: Context, enterSafeModeListener: SafeModeListener) {
        if (safeModeStarted) {
            return
        }
        safeModeStarted = true
        AdLogger.debug("AdSafeModeManager", "startSafeModeMonitor")

        // A flag left over from the last start means that start did not finish
        val hasSafeFlag = context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)
                ?.getBoolean(KEY_SAFE_FLAG, false) ?: false
        if (hasSafeFlag) {
            // E.g. a stored count of 1 plus this leftover flag gives 2, which reaches the
            // threshold below.
            val crashCount =
                (context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)?.getInt(KEY_CRASH_COUNT, 0)
                    ?: 0) + 1
            AdLogger.debug(
                "AdSafeModeManager",
                "find safe flag."
                        + "crashCount:" + crashCount
            )
            context.getSharedPreferences(
                SAFE_SYSTEM_SP,
                Context.MODE_PRIVATE
            )?.edit(commit = true) {
                putInt(KEY_CRASH_COUNT, crashCount)
            }

            // Clears the old flag before this start's own flag is written below.
            context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)?.edit(commit = true) {
                putBoolean(KEY_SAFE_FLAG, false)
            }
        }

        val crashCount =
            context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)
                ?.getInt(KEY_CRASH_COUNT, 0) ?: 0

        // With the threshold at 2, one unfinished start (count 1) stays in normal mode; a second
        // one in a row triggers the listener.
        val safeModeState = crashCount >= MAX_RECORD_FAIL_COUNT
        AdLogger.debug(
            "AdSafeModeManager",
            "needEnterSafeMode,"
                    + "crashCount:" + crashCount + " ,"
                    + "safeModeState:" + safeModeState
        )
        if (safeModeState) {
            AdLogger.debug("AdSafeModeManager", "onEnterSafeMode")
            enterSafeModeListener.onEnterSafeMode()
        }

        // Marks this start as unfinished; if the process ends before releaseSafeFlag runs, the
        // next start counts it.
        context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)?.edit(commit = true) {
            putBoolean(KEY_SAFE_FLAG, true)
        }

        startCounting(context)

        startAppBackGroundMonitor(context)
    }

    @JvmStatic
    fun recoverNormalMode(context: Context) {
        AdLogger.debug("AdSafeModeManager", "recoverNormalMode")
        // Resets only the counter and leaves the flag alone, so a start still in progress can
        // still be counted later.
        context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)?.edit(commit = true) {
            putInt(KEY_CRASH_COUNT, 0)
        }
    }

    private fun startCounting(context: Context) {
        AdLogger.debug("AdSafeModeManager", "startCounting")
        Handler(Looper.getMainLooper()).postDelayed(
            TimeoutReleaseTask(
                context
            ), SAFE_MODE_TIMEOUT
        )
    }

    internal fun releaseSafeFlag(context: Context) {
        if (!flagReleased) {
            flagReleased = true
            onAppStartSuccess(context)
        }
    }

    private fun onAppStartSuccess(context: Context) {
        AdLogger.debug("AdSafeModeManager", "onAppStartSuccess")
        context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)?.edit(commit = true) {
            putBoolean(KEY_SAFE_FLAG, false)
        }

        context.getSharedPreferences(SAFE_SYSTEM_SP, Context.MODE_PRIVATE)?.edit(commit = true) {
            putInt(KEY_CRASH_COUNT, 0)
        }
    }

    private fun startAppBackGroundMonitor(context: Context) {
        AdLogger.debug("AdSafeModeManager", "startAppBackGroundMonitor")
        // Without an Application the background monitor is skipped, and only the timeout releases
        // the flag.
        val application = context.getApplication() ?: return
        Handler(Looper.getMainLooper()).post(
            AppCallbackRegistrar(
                application,
                context
            )
        )

    }

    // Walks the application contexts up from this context until an Application is found
    private fun Context.getApplication(): Application? {
        var application: Context? = this
        while (application != null && application !is Application) {
            application = application.applicationContext
        }
        return application as Application?
    }
}
