/*
 * Counts started and visible activities and detects a return from the background. When an activity
 * of this app's task affinity stops without finishing, a delayed handler message checks whether
 * the process is still in the foreground, and sets checkPending if it is not. The next
 * onActivityResumed consumes that flag. If the resumed activity shares the affinity and its class
 * name contains BoostMainActivity, it calls HomeDialogFlow.onReturnedHome.
 */
package app.flow

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import app.boost.AppUtils
import app.boost.LogUtils
import app.math.MathUtils
import walk.stepsync.android.WalkBoostApp
import walk.stepsync.android.splash.SyncSplashActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks started activities and, when this app's task is found in the background and later returns
 * on the coin home, hands that activity to HomeDialogFlow.onReturnedHome.
 */
class ActivityWatcher : Application.ActivityLifecycleCallbacks {
    private val TAG = "AppActivityWatcher"

    /**
     * 当前已启动的界面数量
     */
    private var startedCount = 0

    // Set when the process was found in the background after an activity stopped
    private var checkPending = false

    /**
     * Elapsed-realtime stamp taken when visibleCount drops to zero, so time spent in deep sleep is
     * included.
     */
    private var stoppedAtMillis = 0L

    private val MSG_CHECK = 1
    /**
     * On MSG_CHECK, sets checkPending to the opposite of the foreground test. A switch between
     * in-app screens still reads as foreground after the delay and clears the flag, while a real
     * trip to the background sets it. Any exception leaves the flag as it was, and returning true
     * marks the message handled.
     */
    private val handler = Handler { msg ->
        when (msg.what) {
            MSG_CHECK -> {
                try {
                    val appContext = WalkBoostApp.appContext
                    val isForeground = AppUtils.isProcessForeground(appContext, appContext.packageName)
                    checkPending = !isForeground
                } catch (e: Throwable) {
                }
            }
        }
        true
    }

    /**
     * Rises on each start and falls on each stop; zero means no activity of the app is visible.
     */
    private val visibleCount = AtomicInteger(0)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtils.logError(TAG, "onActivityCreated ------- ${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtils.logError(TAG, "onActivityDestroyed ------- ${activity.localClassName}")
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtils.logError(TAG, "onActivityPaused ------- ${activity.localClassName}")
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtils.logError(TAG, "onActivityResumed ------- ${activity.localClassName}")

        // Clearing the flag before the checks means one background trip triggers at most one
        // check, even when the resumed activity does not match.
        if (checkPending) {
            checkPending = false

            if (isSameTaskRoot(activity) && isStepCounterActivity(activity)) {
                notifyReturnedHome(activity)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtils.logError(TAG, "onActivitySaveInstanceState ------- ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        LogUtils.logError(TAG, "onActivityStarted ------ ${activity.localClassName}")
        startedCount++

        visibleCount.getAndAdd(1)
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped so a stop without a matching start never makes the count negative, e.g. 0 - 1
        // becomes 0.
        startedCount = MathUtils.coerceAtLeast(startedCount - 1, 0)

        visibleCount.getAndDecrement()
        if (visibleCount.get() == 0) {
            stoppedAtMillis = SystemClock.elapsedRealtime()
        }

        LogUtils.logError(TAG, "onActivityStopped ------- ${activity.localClassName}")

        // Finishing screens, the splash and activities with another affinity never schedule a
        // check, so closing a screen does not count as leaving the app.
        if (activity.isFinishing || !isSameTaskRoot(activity)) return

        // Dropping any pending check first means rapid stops leave one check, run 1200 ms after
        // the last stop.
        handler.removeMessages(MSG_CHECK)
        handler.sendEmptyMessageDelayed(MSG_CHECK, 1200L)
    }

    /**
     * True when the activity is not the splash and its manifest taskAffinity equals the
     * application's default affinity.
     */
    private fun isSameTaskRoot(activity: Activity): Boolean {
        val applicationInfo = activity.applicationInfo
        val taskAffinity = applicationInfo.taskAffinity

        val activityInfo = activity.getPackageManager()
            .getActivityInfo(activity.componentName, PackageManager.MATCH_DEFAULT_ONLY)
        return activity !is SyncSplashActivity && taskAffinity == activityInfo.taskAffinity
    }

    /**
     * Logs on every call, whether or not the name matches.
     */
    private fun isStepCounterActivity(activity: Activity): Boolean {
        LogUtils.logVerbose(TAG, "主页返回")
        val localClassName = activity.localClassName
        // Matches the coin home, whose package-relative class name is "main.BoostMainActivity".
        return localClassName.contains("BoostMainActivity")
    }

    private fun notifyReturnedHome(activity: Activity) {
        HomeDialogFlow.onReturnedHome(activity)
    }

}
