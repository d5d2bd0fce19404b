package app.analytics.events

import android.os.Bundle
import app.boost.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

/** Ad events for Firebase Analytics, taken as Bundles (typed values) and sent on [flushEvents]. */
object BundleAdTracker {
    private val pending = ArrayList<Pair<String, Bundle>>()

    @JvmStatic
    fun logEvent(name: String, params: Bundle) {
        synchronized(pending) { pending.add(name to Bundle(params)) }
    }

    @JvmStatic
    fun flushEvents() {
        val events = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        val analytics = FirebaseAnalytics.getInstance(AppContext.getContext())
        events.forEach { (name, bundle) -> analytics.logEvent(name, bundle) }
    }
}
