package walk.stepsync.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way Android does, with Robolectric as the device: the manifest's application
 * (created by Robolectric), then the manifest's launcher activity (or -Dactivity=<class>). It
 * follows every activity the app starts, lets the main looper run with the clock advancing, and
 * after each step prints the resumed activity, its open dialogs and its visible views (class, id
 * name, text) and saves a PNG of the window to target/screens/.
 *
 * System properties: -Dclicks=id,id,... clicks views by id name in order (the topmost dialog
 * first; "back" presses the back key); -Dactivity=<class> starts that activity instead of the launcher; -Dsteps=N sends N steps
 * from the device's step counter before the clicks; -Dgrant=perm,perm grants runtime permissions as
 * the device's user would; -Dsettle=ms is the clock time run after each step (default 6000).
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-hdpi")
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class AppStart {

    // Runs before the application is created (field order): the device's Play Store, whose install referrer service
    // answers with -Dreferrer=<referrer string>; without the property the device has no Play Store.
    {
        String referrer = System.getProperty("referrer");
        if (referrer != null) {
            ComponentName service = new ComponentName("com.android.vending",
                    "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
            android.content.pm.PackageInfo store = new android.content.pm.PackageInfo();
            store.packageName = service.getPackageName();
            store.versionCode = 83000000;
            android.content.Context device = android.app.ActivityThread.currentActivityThread().getSystemContext();
            org.robolectric.shadows.ShadowPackageManager packages = shadowOf(device.getPackageManager());
            packages.installPackage(store);
            packages.addServiceIfNotPresent(service);
            packages.addIntentFilterForService(service,
                    new android.content.IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
            // as on a device, unbinding does not call onServiceDisconnected (only a dying service does)
            org.robolectric.shadows.ShadowApplication binder = shadowOf(new Application());
            binder.setUnbindServiceCallsOnServiceDisconnected(false);
            binder.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service),
                    service, new com.google.android.finsky.externalreferrer.IGetInstallReferrerService.Stub() {
                        @Override
                        public android.os.Bundle c(android.os.Bundle request) {
                            android.os.Bundle details = new android.os.Bundle();
                            details.putString("install_referrer", referrer);
                            return details;
                        }
                    });
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private int shot = 0;
    private int toasts = 0;
    private float stepCounter = 0f;
    private String printed = "";

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        String grant = System.getProperty("grant", "");
        if (!grant.isEmpty()) {
            shadowOf(app).grantPermissions(grant.split(","));
        }
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        Intent launch;
        String activity = System.getProperty("activity", "");
        if (!activity.isEmpty()) {
            launch = new Intent().setComponent(new ComponentName(app, activity));
        } else {
            launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        println("== application " + app.getClass().getName());
        open(launch);
        step("start");

        int steps = Integer.getInteger("steps", 0);
        if (steps > 0) {
            // The device's counter is cumulative: a first reading, then one with N more steps.
            sendSteps(sensors, 0);
            sendSteps(sensors, steps);
            step("steps +" + steps);
        }
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (!id.trim().isEmpty()) {
                click(id.trim());
                step("click " + id.trim());
            }
        }
    }

    private void sendSteps(ShadowSensorManager sensors, int more) {
        stepCounter += more;
        Sensor counter = ((SensorManager) app.getSystemService(Application.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        SensorEvent event = SensorEventBuilder.newBuilder(counter, new float[] {stepCounter})
                .setTimestamp(System.nanoTime()).build();
        sensors.sendSensorEventToListeners(event, counter);
    }

    private void open(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + intent.getComponent(), e);
        }
        println("-> starting " + cls.getName());
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        if (previous != null) {
            previous.stop();
        }
    }

    /**
     * Prints the state once the main looper is idle, then runs the clock for the settle time,
     * following started and finished activities; prints again whenever the resumed activity or its
     * open dialogs change.
     */
    private void step(String label) throws Exception {
        run(16);
        follow();
        print(label);
        long settle = Long.getLong("settle", 6000L);
        for (long t = 250; t <= settle; t += 250) {
            run(250);
            follow();
            if (!state().equals(printed)) {
                print(label + " +" + t + "ms");
            }
        }
    }

    /**
     * Runs the main looper for this much clock as a device does: the clock moves on a frame (16 ms) at a time, and
     * in each frame the tasks due run one by one (a task that posts itself again at once, as the slot reels do,
     * runs once a frame instead of holding the clock still).
     */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** The resumed activity and its open dialogs, to tell whether the screen changed. */
    private String state() {
        StringBuilder s = new StringBuilder(String.valueOf(System.identityHashCode(current())));
        for (Dialog d : openDialogs()) {
            s.append(',').append(System.identityHashCode(d));
        }
        return s.toString();
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                println("-> started outside the app: " + next);
                continue;
            }
            open(next);
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.destroy();
                stack.remove(i);
            }
        }
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        if (top.get().isFinishing() && stack.size() > 1) {
            top.pause();
            ActivityController<? extends Activity> below = stack.get(stack.size() - 2);
            below.restart();
            // Hands a result back as Android does when the activity was started for one.
            try {
                shadowOf(below.get()).receiveResult(top.get().getIntent(),
                        shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand back
            }
            below.resume();
            top.stop().destroy();
            stack.remove(stack.size() - 1);
        }
    }

    private void click(String idName) {
        if (idName.equals("back")) {
            List<Dialog> dialogs = openDialogs();
            println("-> back");
            if (!dialogs.isEmpty()) {
                dialogs.get(dialogs.size() - 1).onBackPressed();
            } else {
                current().onBackPressed();
            }
            return;
        }
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View target = null;
        List<Dialog> dialogs = openDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && target == null; i--) {
            target = dialogs.get(i).getWindow().getDecorView().findViewById(id);
        }
        if (target == null) {
            target = current().getWindow().getDecorView().findViewById(id);
        }
        if (id == 0 || target == null) {
            println("!! no view " + idName);
            return;
        }
        println("-> click " + idName);
        target.performClick();
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                open.add(d);
            }
        }
        return open;
    }

    private void print(String label) throws Exception {
        printed = state();
        Activity activity = current();
        println("==== step: " + label);
        println("resumed activity: " + activity.getClass().getName());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        View decor = activity.getWindow().getDecorView();
        layout(decor);
        tree(decor, 1);
        List<Dialog> dialogs = openDialogs();
        for (Dialog d : dialogs) {
            println("dialog: " + d.getClass().getName());
            View dv = d.getWindow().getDecorView();
            layout(dv);
            tree(dv, 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs) {
            if (d.getWindow().getDecorView().getWidth() > 0) {
                d.getWindow().getDecorView().draw(canvas);
            }
        }
        File png = new File(screens, String.format("%02d-%s.png", shot++, label.replaceAll("[^A-Za-z0-9+_-]+", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        println("screen: " + png.getPath());
    }

    private void layout(View root) {
        if (root.getWidth() == 0 && root.isAttachedToWindow()) {
            android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
    }

    private void tree(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        println(line.toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                tree(g.getChildAt(i), depth + 1);
            }
        }
    }

    private static void println(String s) {
        System.out.println(s);
    }
}
