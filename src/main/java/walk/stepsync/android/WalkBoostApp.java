/*
 * Starts the app's process-wide services when the application is created. onCreate hands off to
 * performOnCreate, which runs the framework onCreate, stores the context and instance in static
 * fields and stops early in the process named walk.stepsync.androidpermission. In any other
 * process it initializes the helper classes, the database manager and an activity lifecycle
 * watcher, then calls initServices. initServices records startTime, which two callbacks later use
 * to report elapsed whole seconds.
 */
package walk.stepsync.android;

import android.app.Application;
import android.content.Context;
import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerLib;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import app.abtest.AbtestConfig;
import ad.util.BoostAds;
import app.analytics.SdkFactory;
import app.analytics.ThinkingProxy;
import app.teldevex.TeldeVexManager;
import app.teldevex.BuyUserListener;
import config.ConfigManager;
import app.flow.ActivityWatcher;
import app.flow.HomeDialogFlow;
import app.text.InstallReferrerChecker;
import app.analytics.events.EventReporter;
import app.boost.AppContext;
import app.boost.AppUtils;
import app.boost.BoostManager;
import app.boost.LogUtils;
import app.boost.ScreenUtils;
import app.boost.SpUtils;

import step.counter.walkboost.common.greendao.dao.GreenDaoManager;

public class WalkBoostApp extends Application {
    /**
     * Assigned in performOnCreate and null until then; it is also set in the permission process,
     * before the early return.
     */
    public static WalkBoostApp instance = null;
    public static Context appContext;
    /**
     * Set in initServices; the callbacks report (now - startTime) / 1000 using integer division,
     * so 4500 ms elapsed is reported as 4.
     */
    long startTime = 0L;

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lwalk/stepsync/android/WalkBoostApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // super.onCreate is not called here directly; performOnCreate calls it through
        // callSuperOnCreate as its first step.
        performOnCreate(this);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so classes in the secondary dex files can be
        // loaded before onCreate starts.
        MultiDex.install(this);
    }
    private void initServices() {
        ThinkingProxy.INSTANCE.init(appContext);
        SdkFactory.getInstance().init(appContext,HomeDialogFlow.INSTANCE.getAppId(),HomeDialogFlow.INSTANCE.getAppKey());
        TeldeVexManager.Companion.getInstance().preInit();
        AppsFlyerLib.getInstance().setDebugLog(false);
        startTime=System.currentTimeMillis();
        // The listener is registered before init is called on the same instance, so it is already
        // in place when init starts.
        TeldeVexManager.Companion.getInstance().addListener(new BuyUserListener() {
            @Override
            public void onBuyUserChanged(boolean isBuy, int reason) {
                LogUtils.logVerbose("WalkBoostApp","buy---onGetSuccess----isBuyUser-="+isBuy);
                AbtestConfig.fetchConfig();

                // The default of true means the event below is sent on the first callback after a
                // fresh install; once the stored flag is false, later callbacks only refetch the
                // A/B config.
                if (SpUtils.getBoolean2("buy_firstrun",true)){
                    SpUtils.putBoolean2("buy_firstrun",false);

                    // The report codes a buying user as "1" and any other user as "2".
                    String buyuser=isBuy?"1":"2";
                    String result="1";
                    String  reason_result=""+(System.currentTimeMillis()-startTime)/1000L;

                    EventReporter.INSTANCE.sendStatisticsEvent("buyuser_judge_result",buyuser,result,reason_result);

                }
            }

        });
        TeldeVexManager.Companion.getInstance().init(appContext.getPackageName());


        ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback(){
            @Override
            public void onConfigRetrieved() {
                ThinkingProxy.INSTANCE.reportUserInfo();
                String del = "" ;
                long timeconsume = (System.currentTimeMillis() - startTime) / 1000L;
                del = "" + timeconsume;
                EventReporter.INSTANCE.sendEntranceEvent("af_return_data",del);


            }
        });



        BoostAds.INSTANCE.registerAdListener();
    }


    public static void performOnCreate(WalkBoostApp walkBoostApp) {
        walkBoostApp.callSuperOnCreate();
        // appContext and instance are assigned before the process-name check, so other code can
        // use them even in the permission process.
        appContext=walkBoostApp.getApplicationContext();
        WalkBoostApp.instance = walkBoostApp;

        final String packageName = AppUtils.getProcessName(appContext);

        // the permission process skips the app initialisation
        if ("walk.stepsync.androidpermission".equals(packageName)) {
            return;
        }
        AppContext.init(walkBoostApp, false,false);
        ScreenUtils.updateScreenMetrics();
        BoostManager.init();
        walkBoostApp.registerActivityLifecycleCallbacks(new ActivityWatcher());
        GreenDaoManager.getInstance().init(walkBoostApp);
        walkBoostApp.initServices();
        InstallReferrerChecker.INSTANCE.checkInstallReferrer(walkBoostApp);
    }

    /**
     * performOnCreate is static and cannot call super.onCreate itself, so this instance method
     * makes that call on its behalf.
     */
    private void callSuperOnCreate() {
        super.onCreate();
    }
}
