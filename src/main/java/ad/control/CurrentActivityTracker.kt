package ad.control

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps the last resumed activity, for loaders that need one and were given none (AdSdkApi.getCurrentActivity). */
object CurrentActivityTracker : ActivityLifecycleAdapter() {
    private var current: WeakReference<Activity>? = null

    fun current(): Activity? = current?.get()

    override fun onActivityResumed(act: Activity) {
        current = WeakReference(act)
    }

    override fun onActivityDestroyed(act: Activity) {
        if (current?.get() == act) current = null
    }
}
