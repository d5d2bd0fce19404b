package walk.stepsync.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;

import app.boost.SpUtils;
import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;
import step.counter.walkboost.common.greendao.utils.DaoStepUtils;
import walk.stepsync.android.main.present.PresentGiftRepository;
import walk.stepsync.android.main.sign.BoostSignBean;
import walk.stepsync.android.main.sign.BoostSignController;
import walk.stepsync.android.step.sensor.SensorType;
import walk.stepsync.android.step.sensor.StepManager;
import walk.stepsync.android.step.sensor.StepSensor;

/**
 * The device side of the UI tests: a phone with a step counter whose user granted activity
 * recognition, a fresh database and fresh app singletons (Robolectric keeps static state between
 * the tests of one sandbox while it gives each test new preferences and a new application).
 */
public final class UiTestDevice {
    private static float counter = 0f;

    private UiTestDevice() {
    }

    public static Application setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Field instance = StepManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The step sources live in the SensorType enum for the process: detach them from the
        // previous test's sensor manager and forget the counter's last reading.
        for (SensorType type : SensorType.values()) {
            Field source = SensorType.class.getDeclaredField("sensor");
            source.setAccessible(true);
            StepSensor sensor = (StepSensor) source.get(type);
            for (String name : new String[] {"sensor", "registered", "lastValue"}) {
                Class<?> c = sensor.getClass();
                while (c != null) {
                    try {
                        Field f = c.getDeclaredField(name);
                        f.setAccessible(true);
                        f.set(sensor, name.equals("sensor") ? null : name.equals("registered") ? (Object) false : (Object) (-1));
                        break;
                    } catch (NoSuchFieldException e) {
                        c = c.getSuperclass();
                    }
                }
            }
        }
        // The app's config load has answered (it resets the beans' fields to their defaults).
        idle();
        DaoStepUtils.getInstance().stepCommonDaoUtils.deleteAll();
        DaoCoinUtils.getInstance().coinCommonDaoUtils.deleteAll();
        // What BoostSignController writes when it first starts: an empty 7-slot week.
        List<BoostSignBean> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(new BoostSignBean());
        }
        SpUtils.putString2("boost_list_sign_in_data", new Gson().toJson(week));
        // App-wide LiveData outlive a test: drop the observers of earlier tests' screens and
        // start from the values the app starts with.
        fresh(BoostSignController.INSTANCE.getSignInToday(), false);
        fresh(PresentGiftRepository.INSTANCE.getTaskRewardLiveData(), null);
        counter = 0f;
        return app;
    }

    /**
     * Leaves the database empty for the tests that follow in this sandbox (the DAO singletons keep
     * it), once StepManager's own load of today's record has landed.
     */
    public static void tearDown() throws Exception {
        Field instance = StepManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            steps();
        }
        DaoStepUtils.getInstance().stepCommonDaoUtils.deleteAll();
        DaoCoinUtils.getInstance().coinCommonDaoUtils.deleteAll();
    }

    private static void fresh(LiveData<?> data, Object value) throws Exception {
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        observers.set(data, new SafeIterableMap<>());
        Field active = LiveData.class.getDeclaredField("mActiveCount");
        active.setAccessible(true);
        active.setInt(data, 0);
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        notSet.setAccessible(true);
        Field current = LiveData.class.getDeclaredField("mData");
        current.setAccessible(true);
        current.set(data, value == null ? notSet.get(null) : value);
        Field version = LiveData.class.getDeclaredField("mVersion");
        version.setAccessible(true);
        version.setInt(data, value == null ? -1 : 0);
    }

    /** The start-up popups (new-user envelope, rookie gift, withdraw) as already seen. */
    public static void startPopupsSeen() {
        SpUtils.putBoolean2("boost_show_newreward", false);
        SpUtils.putBoolean2("boost_show_rookiegift", false);
        SpUtils.putBoolean2("boost_need_show_withdraw", false);
    }

    /** The step counter reports its cumulative count grown by [steps]. */
    public static void walk(int steps) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        counter += steps;
        SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[] {counter}).build();
        shadowOf(manager).sendSensorEventToListeners(event, sensor);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until [done] holds, for work that the app hands to its IO threads
     * (database loads) and posts back.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(5);
        }
        idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("background work did not finish");
        }
    }

    /** The coin orders stored under [orderDes], summed. */
    public static long coins(String orderDes) {
        long sum = 0;
        for (CoinBean bean : DaoCoinUtils.getInstance().daoQueryAllUser()) {
            if (orderDes.equals(bean.getOrderDes())) {
                sum += bean.getCoin();
            }
        }
        return sum;
    }

    /** Today's record loaded (or created) by StepManager from the database. */
    public static StepManager steps() throws InterruptedException {
        StepManager manager = StepManager.getInstance();
        await(() -> manager.todayRecord.getValue() != null);
        return manager;
    }

    /**
     * The device's Home button: the resumed activity pauses and stops (it is not finishing) and the app's process goes
     * to background importance.
     */
    public static void home(ActivityController<?> resumed) {
        resumed.pause().stop();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    /** The app opened again from its icon: its process is in the foreground and the same activity restarts and resumes. */
    public static void reopen(ActivityController<?> stopped) {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        stopped.restart().resume();
    }

    private static void importance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    /**
     * The device's Play Store, whose install referrer service answers with [referrer]. It may be set up before the
     * application is created: the package manager and the service bindings are the device's, not the app's.
     */
    public static void playStore(String referrer) {
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 83000000;
        Context device = ActivityThread.currentActivityThread().getSystemContext();
        ShadowPackageManager packages = shadowOf(device.getPackageManager());
        packages.installPackage(store);
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // as on a device, unbinding does not call onServiceDisconnected (only a dying service does)
        ShadowApplication binder = shadowOf(new Application());
        binder.setUnbindServiceCallsOnServiceDisconnected(false);
        binder.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service),
                service, new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }
}
