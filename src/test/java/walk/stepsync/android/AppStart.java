package walk.stepsync.android;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app the way Android does, with Robolectric as the device: the manifest's application
 * (created by Robolectric), then the manifest's launcher activity (or -Dactivity=<class>). It
 * follows every activity the app starts, lets the main looper run with the clock advancing, and
 * after each step prints the resumed activity, its open dialogs and its visible views (class, id
 * name, text) and saves a PNG of the window to target/screens/.
 *
 * System properties: -Dclicks=id,id,... clicks views by id name in order (the topmost popup or dialog
 * first; "back" presses the back key; "home" presses the Home button and, 5 s later, opens the app again from its
 * icon; id:n the n-th shown view with that id in the printed order, from 0;
 * "text" in quotes the view showing that text; id=text types the text into that view; a click goes to the
 * view or its nearest clickable parent); -Dactivity=<class> starts that activity instead of the launcher, once
 * the application's start-up work on the main looper has run (as in an app that already runs);
 * -Dsteps=N sends N steps from the device's step counter before the clicks; -Dgrant=perm,perm are the
 * runtime permissions the device's user grants (each request the app makes is answered: these granted,
 * the others denied); -Dsettle=ms is the clock time run after each step (default 6000). The app's log
 * lines are printed as they come.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-hdpi", shadows = AppStart.DeviceAnimator.class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class AppStart {

    // Runs before the application is created (field order): the device's display, a frame each 16 ms of the clock
    // as run() moves it (Robolectric's own moves the clock on at each frame asked for); the device's Play Store, whose
    // install referrer service answers with -Dreferrer=<referrer string>; without the property it has no Play Store.
    {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        String referrer = System.getProperty("referrer");
        if (referrer != null) {
            UiTestDevice.playStore(referrer);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private int shot = 0;
    private int toasts = 0;
    private float stepCounter = 0f;
    private String printed = "";
    private String printedViews = "";
    private final List<String> granted = new ArrayList<>();
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        ShadowLog.stream = System.out;
        String grant = System.getProperty("grant", "");
        if (!grant.isEmpty()) {
            granted.addAll(Arrays.asList(grant.split(",")));
            shadowOf(app).grantPermissions(grant.split(","));
        }
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        Intent launch;
        String activity = System.getProperty("activity", "");
        if (!activity.isEmpty()) {
            // as on a device whose app already runs: the application's start-up work on the main looper has run
            run(16);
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
                boolean typing = id.contains("=") && !id.trim().startsWith("\"");
                click(id.trim());
                step((typing ? "type " : "click ") + id.trim());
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

    private void open(Intent intent) throws InterruptedException {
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
        run(16);    // its first frame
        stack.add(controller);
        if (previous != null) {
            previous.stop();
        }
    }

    /**
     * Prints the state once the main looper is idle, then runs the clock for the settle time,
     * following started and finished activities; prints again whenever the resumed activity or its
     * open dialogs change, and at the end when the views changed since the last print.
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
        if (!views(windows()).equals(printedViews)) {
            print(label + " +" + settle + "ms");
        }
    }

    /**
     * Runs the main looper for this much clock as a device does: the clock moves on a frame (16 ms) at a time, and
     * in each frame the tasks due run one by one (a task that posts itself again at once, as the slot reels do,
     * runs once a frame instead of holding the clock still). Each frame also gives the app's background
     * threads a moment of real time, so their results reach the main looper as the clock moves.
     */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 16) {
            Thread.sleep(1);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** The resumed activity, its open dialogs and popups, to tell whether the screen changed. */
    private String state() {
        StringBuilder s = new StringBuilder();
        for (View root : windows().values()) {
            s.append(',').append(System.identityHashCode(root));
        }
        return s.toString();
    }

    private void follow() throws InterruptedException {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                answerPermissions(next);
                continue;
            }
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

    /**
     * Answers a permission request as the device's user does: the -Dgrant permissions granted, the others
     * denied, handed back to the activity that asked as the system's permission screen does.
     */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = granted.contains(names[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (!granted.contains(names[i])) {
                shadowOf(app).denyPermissions(names[i]);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ShadowActivity asker = shadowOf(stack.get(i).get());
            if (asker.getLastRequestedPermission() != null && answered.put(asker.getLastRequestedPermission(), true) == null) {
                println("-> permissions " + Arrays.toString(names) + " answered " + Arrays.toString(results) + " (0 granted, -1 denied)");
                asker.receiveResult(request, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                return;
            }
        }
    }

    private void click(String idName) throws InterruptedException {
        if (idName.equals("home")) {
            ActivityController<? extends Activity> resumed = stack.get(stack.size() - 1);
            println("-> home");
            UiTestDevice.home(resumed);
            run(5000);
            println("-> app icon");
            UiTestDevice.reopen(resumed);
            return;
        }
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
        String text = null;
        int index = -1;
        if (idName.startsWith("\"")) {
            text = idName.replace("\"", "");
        } else if (idName.contains("=")) {
            text = idName.substring(idName.indexOf('=') + 1);
            idName = idName.substring(0, idName.indexOf('='));
        } else if (idName.contains(":")) {
            index = Integer.parseInt(idName.substring(idName.indexOf(':') + 1));
            idName = idName.substring(0, idName.indexOf(':'));
        }
        int id = idName.startsWith("\"") ? 0 : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // Shown views in the printed order: the activity, its dialogs, then popups.
        List<View> roots = new ArrayList<>(windows().values());
        List<View> shown = new ArrayList<>();
        View target = null;
        if (index >= 0) {
            for (View root : roots) {
                collect(root, shown);
            }
            int seen = 0;
            for (int i = 0; i < shown.size() && id != 0 && target == null; i++) {
                if (shown.get(i).getId() == id && seen++ == index) {
                    target = shown.get(i);
                }
            }
        }
        // Without an index, the first match in the topmost window wins.
        for (int w = roots.size() - 1; w >= 0 && index < 0 && target == null; w--) {
            shown.clear();
            collect(roots.get(w), shown);
            for (View v : shown) {
                if (id != 0 ? v.getId() == id
                        : v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                    target = v;
                    break;
                }
            }
        }
        if (target == null) {
            println("!! no view " + idName);
            return;
        }
        if (id != 0 && text != null) {
            println("-> type " + idName + " \"" + text + "\"");
            ((TextView) target).setText(text);
            return;
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        println("-> click " + idName + (index >= 0 ? ":" + index : ""));
        target.performClick();
    }

    private static void collect(View v, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The shown windows in the printed order: the resumed activity, its open dialogs, then open popups. */
    private Map<String, View> windows() {
        Map<String, View> windows = new LinkedHashMap<>();
        windows.put("activity", current().getWindow().getDecorView());
        List<View> taken = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            taken.add(c.get().getWindow().getDecorView());
        }
        for (Dialog d : openDialogs()) {
            windows.put("dialog: " + d.getClass().getName() + " " + System.identityHashCode(d), d.getWindow().getDecorView());
            taken.add(d.getWindow().getDecorView());
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!taken.contains(root) && root.isAttachedToWindow()) {
                windows.put("popup: " + root.getClass().getName() + " " + System.identityHashCode(root), root);
            }
        }
        return windows;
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
        Map<String, View> windows = windows();
        printedViews = views(windows);
        System.out.print(printedViews);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View w : windows.values()) {
            if (w.getWidth() > 0) {
                w.draw(canvas);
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

    /** The shown windows' views, one line each, as printed. */
    private String views(Map<String, View> windows) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, View> w : windows.entrySet()) {
            if (w.getValue() != current().getWindow().getDecorView()) {
                out.append(w.getKey(), 0, w.getKey().lastIndexOf(' ')).append('\n');
            }
            layout(w.getValue());
            tree(w.getValue(), 1, out);
        }
        return out.toString();
    }

    private void tree(View v, int depth, StringBuilder out) {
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
        out.append(line).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                tree(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void println(String s) {
        System.out.println(s);
    }

    /** The device's animators: one that repeats without end runs until it is cancelled (Robolectric's repeats once). */
    @Implements(ValueAnimator.class)
    public static class DeviceAnimator extends ShadowValueAnimator {
        @RealObject
        private ValueAnimator animator;

        @Implementation
        @Override
        protected void setRepeatCount(int count) {
            ReflectionHelpers.setField(animator, "mRepeatCount", count);
        }
    }
}
