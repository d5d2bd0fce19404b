/*
 * Drives the TeldeVex provider through preInit, addListener and init, and checks what its listener
 * and the analytics user properties receive in three cases: no Play Store, an organic referrer and
 * a campaign referrer. Each init is followed by idling the main looper so that queued callbacks
 * run before anything is asserted. playStore clears the referrer helper singleton and its
 * bc_IR_API preferences, so the next init reads the referrer as on a fresh install.
 */
package app.teldevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.analytics.TaLog;
import app.analytics.ThinkingProxy;
import app.boost.AppContext;
import app.referrer.InstallReferrerHelper;
import walk.stepsync.android.UiTestDevice;

@RunWith(RobolectricTestRunner.class)
public class TeldeVexManagerTest {
    @Test
    public void buyUserResultReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app context and the analytics proxy are set up before the provider is used, because
        // its results are checked through analytics calls.
        AppContext.init(app, false, false);
        ThinkingProxy.INSTANCE.init(app);
        ShadowLog.reset();
        TeldeVexProvider provider = TeldeVexManager.Companion.getInstance();
        List<String> results = new ArrayList<>();

        provider.preInit();
        provider.addListener((isBuy, secondUserType) -> results.add(isBuy + "/" + secondUserType));
        provider.init(app.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();

        // Each result is recorded as isBuy/secondUserType, so with no Play Store the latest
        // callback reports a non-buy user of type 0.
        assertEquals("false/0", results.get(results.size() - 1));
        // The most recent user_setOnce call must carry usertype "0", matching the type the
        // listener received.
        JSONObject utm = TaLog.calls("user_setOnce", "").get(TaLog.calls("user_setOnce", "").size() - 1);
        assertEquals("0", utm.getString("usertype"));

        // a fresh install on a device whose Play Store gives the referrer: the SDK judges the user on it
        results.clear();
        playStore(app, "utm_source=google-play&utm_medium=organic");
        provider.init(app.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();
        // An organic referrer yields exactly one callback, again a non-buy user of type 0.
        assertEquals("[false/0]", results.toString());

        results.clear();
        playStore(app, "utm_source=facebook&utm_medium=cpc&utm_campaign=spring");
        provider.init(app.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();
        // The campaign referrer yields one buy result of type 1, and its utm_campaign value
        // "spring" becomes the provider's campaign.
        assertEquals("[true/1]", results.toString());
        assertEquals("spring", provider.getCampaign());
    }

    /** Play's install referrer service answering [referrer], and the referrer not yet read (a fresh install). */
    private static void playStore(Application app, String referrer) throws Exception {
        UiTestDevice.playStore(referrer);
        Field instance = InstallReferrerHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the instance cleared and the preferences emptied below, the helper has no record of
        // having read a referrer and asks the service again.
        instance.set(null, null);
        app.getSharedPreferences("bc_IR_API", 0).edit().clear().commit();
    }
}
