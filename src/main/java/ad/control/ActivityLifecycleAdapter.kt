/*
 * Gives every Application.ActivityLifecycleCallbacks method a no-op body, so a subclass registered
 * with the Application overrides only the events it follows and inherits nothing else.
 */
package ad.control

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Activity lifecycle callbacks with empty bodies; subclasses override what they need. */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(act: Activity) {}

    /**
     * CurrentActivityTracker overrides this and onActivityDestroyed to remember and forget the
     * front activity.
     */
    override fun onActivityResumed(act: Activity) {}

    override fun onActivityPaused(act: Activity) {}

    override fun onActivityStopped(act: Activity) {}

    override fun onActivitySaveInstanceState(act: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(act: Activity) {}
}
