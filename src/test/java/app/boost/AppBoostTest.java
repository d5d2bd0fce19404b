/*
 * Covers app.boost helpers in the Robolectric sandbox. One test checks the privacy text, SpUtils
 * round trips, and the first-run flags that BoostManager.init writes. The other checks the
 * channel, network state, dp conversion and status bar padding. setUp calls AppContext.init first,
 * since these helpers read from it.
 */
package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBoostTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, false, false);
    }

    @Test
    public void contextPrefsAndFirstRun() throws Exception {
        // The manifest's WalkBoostApp already ran BoostManager.init in this sandbox (prefs are
        // fresh per test, the object is not): start it over for this first run.
        java.lang.reflect.Field initialized = BoostManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(BoostManager.INSTANCE, false);
        assertTrue(AppContext.getPrivacyText().startsWith("http"));
        SpUtils.putLong2("k", 42L);
        assertEquals(42L, (long) SpUtils.getLong2("k", 0L));
        SpUtils.putDouble("d", 0.5);
        // A value stored with putDouble reads back through getFloat2 as exactly 0.5f.
        assertEquals(0.5f, SpUtils.getFloat2("d", 0f), 0f);

        BoostManager.init();
        assertTrue(BoostManager.INSTANCE.isFirstRun());
        // A first run stores the new-user flag and a positive first-run time.
        assertTrue(SpUtils.getBoolean2("BOOST_IS_NEW_USER", false));
        assertTrue(SpUtils.getLong2("BOOST_FIRST_RUN_TIME", 0L) > 0L);
    }

    @Test
    public void deviceHelpers() {
        assertEquals("200", AppUtils.getChannel(app));
        assertTrue(NetworkUtils.isNetworkConnected(app));
        // A null context reports no connection instead of failing.
        assertFalse(NetworkUtils.isNetworkConnected(null));

        ScreenUtils.updateScreenMetrics();
        // dpToPx rounds density times dp. For example, a density of 1.5 turns 10 dp into 15 px.
        assertEquals(Math.round(ScreenUtils.density * 10f), ScreenUtils.dpToPx(10f));

        View view = new View(app);
        view.setPadding(0, 5, 0, 0);
        StatusBarHelper.INSTANCE.applyStatusBarPadding(app, view);
        // The status bar height is added to the existing top padding of 5 rather than replacing
        // it.
        assertEquals(5 + StatusBarUtils.getStatusBarHeight(app), view.getPaddingTop());
    }
}
