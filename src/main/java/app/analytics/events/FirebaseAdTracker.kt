/*
 * Queues ad events as Bundles whose values are all text (value.toString()) and hands the queue to
 * Firebase Analytics only when flushEvents runs.
 */
package app.analytics.events

import android.os.Bundle
import android.util.ArrayMap
import app.boost.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

/** Ad events for Firebase Analytics, taken as key-value maps (values as text) and sent on [flushEvents]. */
object FirebaseAdTracker {
    private val pending = ArrayList<Pair<String, Bundle>>()

    @JvmStatic
    fun logEvent(name: String, params: ArrayMap<String, Any>) {
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value.toString()) }
        synchronized(pending) { pending.add(name to bundle) }
    }

    @JvmStatic
    fun flushEvents() {
        // Copies and clears under the lock, so events logged during the send wait for the next
        // flush.
        val events = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        val analytics = FirebaseAnalytics.getInstance(AppContext.getContext())
        events.forEach { (name, bundle) -> analytics.logEvent(name, bundle) }
    }
}
