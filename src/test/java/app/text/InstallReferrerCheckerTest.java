/*
 * Checks what InstallReferrerChecker reports to analytics on a first run, both with no Play Store
 * and with a Play Store that answers with a share referrer. setUp initializes the app context and
 * analytics and clears the logs. Each test runs the check, idles the main looper so the referrer
 * callback and its reporting run, then reads the user_source_tag values TaLog recorded.
 * installPlayStoreAnswering registers the Play package, makes the referrer bind intent resolve to
 * its service, and binds that component to a Stub that returns the given referrer.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.analytics.TaLog;
import app.analytics.ThinkingProxy;
import app.boost.AppContext;
import app.boost.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerCheckerTest {
    private static final String PLAY = "com.android.vending";
    private static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, false, false);
        ThinkingProxy.INSTANCE.init(app);
        ShadowLog.reset();
    }

    @Test
    public void firstRunWithoutPlayStoreReportsNoShareSource() throws Exception {
        InstallReferrerChecker.INSTANCE.checkInstallReferrer(app);
        shadowOf(Looper.getMainLooper()).idle();

        // With no Play Store the source tag is set once, to 0.
        assertEquals(Collections.singletonList(0), TaLog.userSet("user_source_tag"));
    }

    @Test
    public void shareReferrerMarksTheInstall() throws Exception {
        // The referrer's utm_source marks the install as coming from a share.
        installPlayStoreAnswering("utm_source=sweatfriendshare&uid=7");

        InstallReferrerChecker.INSTANCE.checkInstallReferrer(app);
        shadowOf(Looper.getMainLooper()).idle();

        // The share install is remembered in preferences, and the source tag is set once, to 1.
        assertTrue(SpUtils.getBoolean2("boost_is_from_share_install", false));
        assertEquals(Collections.singletonList(1), TaLog.userSet("user_source_tag"));
    }

    /** The device side: a Play Store whose referrer service hands out the given referrer. */
    private void installPlayStoreAnswering(String referrer) {
        PackageInfo play = new PackageInfo();
        play.packageName = PLAY;
        play.versionCode = 80837300;
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = PLAY;
        // Installing the package lets package manager lookups for the Play Store succeed.
        shadowOf(app.getPackageManager()).installPackage(play);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = PLAY;
        resolve.serviceInfo.name = SERVICE;
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName(PLAY, SERVICE));
        // The resolve info makes the explicit bind intent resolve to the referrer service, so
        // binding can go ahead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        // as on a device, unbinding (endConnection) does not report a disconnect
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Binding to that component hands back this Stub as the service binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(PLAY, SERVICE),
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }
}
