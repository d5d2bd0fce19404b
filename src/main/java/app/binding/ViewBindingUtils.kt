/*
 * Provides main-thread guards and helpers for view bindings. Both checks throw
 * IllegalStateException when called from a thread other than the main looper's. getNoOpConsumer
 * hands out one shared do-nothing lambda for every binding type. findContentRoot returns the
 * single child of an activity's content frame.
 */
package app.binding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ViewBindingUtils {
    fun checkMainThread() {
        check(Looper.getMainLooper() == Looper.myLooper()) {
            "The method must be called on the main thread"
        }
    }

    fun checkMainThreadWithReason(reason: String) {
        check(Looper.getMainLooper() == Looper.myLooper()) {
            "The method must be called on the main thread. Reason: $reason."
        }
    }

    private val noOpConsumer: (ViewBinding) -> Unit = { _ -> }

    @Suppress("UNCHECKED_CAST")
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun <T : ViewBinding> getNoOpConsumer(): (T) -> Unit {
        // The unchecked cast holds at runtime because the lambda never reads its argument.
        return noOpConsumer as (T) -> Unit
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun findContentRoot(activity: Activity): View {
        // A missing content view throws here instead of returning null.
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            ?: throw IllegalStateException("Activity has no content view")
        // The content frame must hold exactly one child. With none, the caller has to pass the
        // root itself. With two or more, the root would be ambiguous.
        check(contentView.childCount != 0) {
            "Content view has no children. Provide root view explicitly"
        }
        check(contentView.childCount <= 1) {
            "More than one child view found in Activity content view"
        }
        return contentView.getChildAt(0)
    }
}
