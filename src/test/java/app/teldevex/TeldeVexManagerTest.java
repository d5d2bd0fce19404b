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

import java.util.ArrayList;
import java.util.List;

import app.analytics.TaLog;
import app.analytics.ThinkingProxy;
import app.boost.AppContext;

@RunWith(RobolectricTestRunner.class)
public class TeldeVexManagerTest {
    @Test
    public void buyUserResultReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, false, false);
        ThinkingProxy.INSTANCE.init(app);
        ShadowLog.reset();
        TeldeVexProvider provider = TeldeVexManager.Companion.getInstance();
        List<String> results = new ArrayList<>();

        provider.preInit();
        provider.addListener((isBuy, secondUserType) -> results.add(isBuy + "/" + secondUserType));
        provider.init(app.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("false/0", results.get(results.size() - 1));
        JSONObject utm = TaLog.calls("user_setOnce", "").get(TaLog.calls("user_setOnce", "").size() - 1);
        assertEquals("0", utm.getString("usertype"));
    }
}
