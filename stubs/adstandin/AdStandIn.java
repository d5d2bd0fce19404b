// Shared switchboard of the ad-network stand-ins in stubs/ (AdMob, AppLovin MAX, Bigo, Facebook Audience Network,
// Mintegral, Pangle, the Kwai SDK's ad server). Not a network: it posts their answers on the main looper, makes
// their placeholder views, and lets a test say, per unit id, that a load fails, never answers, or fills at a price.
package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> failing = new HashSet<>();
    private static final Set<String> silent = new HashSet<>();
    private static final Map<String, Double> prices = new HashMap<>();
    private static final Map<String, Integer> loads = new HashMap<>();

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Runs the steps one after another, each as its own main-looper message. */
    public static void sequence(Runnable... steps) {
        for (Runnable r : steps) {
            MAIN.post(r);
        }
    }

    /** Counts a load for this unit; returns what the network answers: 0 fill, 1 no fill, 2 no answer at all. */
    public static synchronized int onLoad(String unitId) {
        Integer n = loads.get(unitId);
        loads.put(unitId, n == null ? 1 : n + 1);
        if (silent.contains(unitId)) return 2;
        return failing.contains(unitId) ? 1 : 0;
    }

    public static synchronized double price(String unitId, double fallback) {
        Double p = prices.get(unitId);
        return p == null ? fallback : p;
    }

    public static synchronized int loadCount(String unitId) {
        Integer n = loads.get(unitId);
        return n == null ? 0 : n;
    }

    public static synchronized void setPrice(String unitId, double price) {
        prices.put(unitId, price);
    }

    public static synchronized void setFailing(String unitId) {
        failing.add(unitId);
    }

    public static synchronized void setSilent(String unitId) {
        silent.add(unitId);
    }

    public static synchronized void reset() {
        failing.clear();
        silent.clear();
        prices.clear();
        loads.clear();
    }

    /** The application, for the SDK objects that make views without being handed a context. */
    public static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain placeholder an ad view shows. */
    public static TextView placeholder(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        return view;
    }
}
