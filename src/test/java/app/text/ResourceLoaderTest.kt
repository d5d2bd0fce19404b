/*
 * Looks up resources by name through ResourceLoader: a string the app defines, an unknown string
 * that yields an empty string, a drawable found by name, and an unknown image that yields a null
 * bitmap.
 */
package app.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import walk.stepsync.android.WalkBoostApp

@RunWith(RobolectricTestRunner::class)
class ResourceLoaderTest {
    @Test
    fun resourcesByNameComeFromTheAppFirstAndUnknownNamesGiveEmpty() {
        // The loader's string lookup takes no context, so the app context is set before any
        // lookup.
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication()
        assertEquals("http://localhost/privacy.html", ResourceLoader.getAppString("user_privacy"))
        assertEquals("", ResourceLoader.getAppString("no_such_string_anywhere"))   // no .tx tables in this build
        assertNotNull(ResourceLoader.loadDrawable(RuntimeEnvironment.getApplication(), "app_icon"))
        assertNull(ResourceLoader.loadBitmap(RuntimeEnvironment.getApplication(), "no_such_image"))
    }
}
