/*
 * Drives the app from its launcher intent on a Robolectric device. In the first test the splash
 * hands over to BoostMainActivity, and the tab buttons then switch which fragment is visible. In
 * the second test a served config with nature_is_open_wz false makes the splash start
 * SyncMainActivity, and a main screen created afterwards shows the shop home and its sign-in
 * dialog. setUp and tearDown wrap each test in UiTestDevice's fresh device state, and assertShown
 * checks tab visibility across every added fragment.
 */
package walk.stepsync.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.AbtestConfig;
import app.teldevex.TeldeVexManager;
import config.ConfigManager;
import walk.stepsync.android.main.BoostMainActivity;
import walk.stepsync.android.main.dialog.BoostSignRecordDialog;
import walk.stepsync.android.main.home.BoostMineFragment;
import walk.stepsync.android.main.home.BoostShopFragment;
import walk.stepsync.android.main.view.BoostHomeFragment;
import walk.stepsync.android.splash.SyncSplashActivity;
import walk.stepsync.android.step.BoostStepFragment;
import walk.stepsync.android.sync.SyncMainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The returned application is the one both tests resolve the launcher intent against and
        // read started activities from.
        app = UiTestDevice.setUp();
        // Marks the start-up popups as seen, so no popup covers the screens whose fragments and
        // buttons are checked.
        UiTestDevice.startPopupsSeen();
    }

    @After
    public void tearDown() throws Exception {
        // Empties the step and coin tables again, because the DAO singletons carry them into later
        // tests of the sandbox.
        UiTestDevice.tearDown();
    }

    @Test
    public void launcherReachesMainScreenAndTabsSwitchFragments() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SyncSplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof WalkBoostApp);

        SyncSplashActivity splash = Robolectric.buildActivity(SyncSplashActivity.class, launch).setup().get();
        // Three seconds of main-looper time are run so the splash's scheduled hand-over happens
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity gives the intent the splash started. It must name
        // BoostMainActivity, and the splash must be finishing rather than staying in the back
        // stack.
        assertEquals(BoostMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the intent the splash sent, so it starts as it would after
        // the splash.
        BoostMainActivity main = Robolectric.buildActivity(BoostMainActivity.class, next).setup().get();
        UiTestDevice.idle();
        // Home is the first tab shown. Each click below is followed by idle so the fragment
        // transaction commits before visibility is checked.
        assertShown(main, BoostHomeFragment.class);

        main.findViewById(R.id.menu_item_report).performClick();
        UiTestDevice.idle();
        assertShown(main, BoostStepFragment.class);

        main.findViewById(R.id.menu_item_mine).performClick();
        UiTestDevice.idle();
        assertShown(main, BoostMineFragment.class);

        main.findViewById(R.id.menu_item_home).performClick();
        UiTestDevice.idle();
        assertShown(main, BoostHomeFragment.class);
    }

    @Test
    public void servedConfigWithNatureClosedRoutesTheSplashToSyncModeAndMainToTheShop() throws Exception {
        // A temp JSON file sets nature_is_open_wz to false, and the remoteConfig system property
        // points at it. The finally block clears the property and deletes the file, so later tests
        // in the sandbox don't see them.
        File served = File.createTempFile("remote-config", ".json");
        Files.write(served.toPath(), "{\"nature_is_open_wz\": false}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteConfig", served.getPath());
        // The bean is fetched before anything changes, so the finally block can put natureIsOpenWz
        // back to true on this same object.
        AbtestConfig abtest = (AbtestConfig) ConfigManager.getInstance().getConfig(1001);
        // FirebaseRemoteConfig's private active map is reached by reflection so the finally block
        // can clear it. The Firebase instance is static state that outlives this test in the
        // sandbox.
        Field active = FirebaseRemoteConfig.class.getDeclaredField("active");
        active.setAccessible(true);
        try {
            // as at the app's start: the buy-channel answer (organic here) fetches the config
            TeldeVexManager.Companion.getInstance().init(app.getPackageName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(SyncSplashActivity.class, launch).setup();
            // As in the launcher test, three seconds of looper time let the splash hand over
            // before its next activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // With nature closed, the splash starts SyncMainActivity where the launcher test got
            // BoostMainActivity.
            assertEquals(SyncMainActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // the main screen created anew after that config shows the shop home
            BoostMainActivity main = Robolectric.buildActivity(BoostMainActivity.class).setup().get();
            UiTestDevice.idle();
            // BoostShopFragment must now be the only visible added fragment, in place of
            // BoostHomeFragment.
            assertShown(main, BoostShopFragment.class);
            main.findViewById(R.id.boost_iv_top_sign_in).performClick();
            // The top sign-in icon must open a BoostSignRecordDialog, read as the latest dialog
            // Robolectric recorded.
            assertTrue(ShadowDialog.getLatestDialog() instanceof BoostSignRecordDialog);
        } finally {
            System.clearProperty("remoteConfig");
            ((Map<?, ?>) active.get(FirebaseRemoteConfig.getInstance())).clear();
            abtest.natureIsOpenWz = true;
            served.delete();
        }
    }

    /** Exactly the fragment of [type] is visible in the tab container. */
    private static void assertShown(BoostMainActivity main, Class<? extends Fragment> type) {
        // For each added fragment, its visibility must equal whether it is of type, and its simple
        // name is the failure message. For example, after the report tab is clicked,
        // BoostStepFragment must be visible, and BoostHomeFragment and BoostMineFragment must be
        // hidden if they are added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded()) {
                assertEquals(f.getClass().getSimpleName(), type.isInstance(f), f.isVisible());
            }
        }
        // Guards against a pass with no fragments at all, where the loop above would check
        // nothing.
        assertFalse(main.getSupportFragmentManager().getFragments().isEmpty());
    }
}
