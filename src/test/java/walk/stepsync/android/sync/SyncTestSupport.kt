package walk.stepsync.android.sync

import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import walk.stepsync.android.UiTestDevice

/**
 * A fresh install's state for the sync screens (empty tables, a blank sign-in week), the screens
 * opened, and the clean-up after: the screens are destroyed so that their observers of the app's
 * singletons do not act in the tests that follow in the sandbox.
 */
object SyncTestSupport {
    private val opened = ArrayList<ActivityController<out Activity>>()

    fun freshState() {
        UiTestDevice.setUp()
    }

    fun <T : Activity> open(type: Class<T>): T {
        val controller = Robolectric.buildActivity(type).setup()
        opened.add(controller)
        return controller.get()
    }

    fun cleanUp() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        UiTestDevice.tearDown()
    }
}
