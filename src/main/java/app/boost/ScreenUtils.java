/*
 * Caches display measurements in public static fields, which updateScreenMetrics fills from
 * AppContext's context, and computes pixel values and on-screen points for views. Size fields
 * start at -1, meaning not yet measured, and getScreenWidth runs a refresh while either width is
 * still -1. Until the first refresh, density is 1 and touchSlop is 15. getRealWidth reads the
 * physical width through a Display method found by reflection and falls back to getScreenWidth.
 */
package app.boost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * Reused as the getSize target on every refresh; updateScreenMetrics is synchronized, so
     * concurrent refreshes don't write into it at once.
     */
    private static final Point screenPoint = new Point();
    public static float density = 1.0F;
    public static float scaledDensity;
    public static int densityDpi;
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static int realWidth = -1;
    public static int realHeight = -1;
    public static int touchSlop = 15;
    private static Class<?> displayClass;
    private static Method realWidthMethod;

    public ScreenUtils() {
    }

    public static int dpToPx(float value) {
        // Uses the cached density: with density 2.75, dpToPx(16) is round(44.0) = 44. Before any
        // refresh it just rounds the dp value.
        return Math.round(density * value);
    }

    public static final int[] getViewCenter(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Adds half the size, truncated, to the top-left screen position: a 101-px-wide view at
        // x=10 gives 10+50=60.
        location[0] += (int)(view.getWidth() / 2.0F);
        location[1] += (int)(view.getHeight() / 2.0F);
        return location;
    }

    public static final int[] getProgressCenter(ProgressBar view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // X follows progress as a percentage of the width: progress 30 on a 200-px bar adds 60.
        location[0] += (int)(view.getWidth() * (view.getProgress() / 100.0F));
        location[1] += (int)(view.getHeight() / 2.0F);
        return location;
    }

    public static int getScreenWidth() {
        // Refreshes only while a width is still -1, so later display changes are seen only if
        // updateScreenMetrics is called directly.
        if (realWidth == -1 || screenWidth == -1) {
            updateScreenMetrics();
        }

        return NetworkUtils.isKitKatOrLater ? realWidth : screenWidth;
    }

    public static int getRealWidth(Context context) {
        int value = 0;
        if (context != null) {
            try {
                WindowManager wm = (WindowManager)context.getSystemService("window");
                Display display = wm.getDefaultDisplay();
                // The Class and Method lookups are cached in static fields, so reflection resolves
                // them once per process. The invoke result is unboxed from Integer.
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }

                if (realWidthMethod == null) {
                    realWidthMethod = displayClass.getMethod("getRealWidth");
                }

                value = (Integer)realWidthMethod.invoke(display);
            } catch (Exception e) {
            }
        }

        // A null context, a failed reflective call or a zero width falls back to getScreenWidth.
        return value == 0 ? getScreenWidth() : value;
    }

    @SuppressLint({"NewApi"})
    public synchronized static void updateScreenMetrics() {
        // AppContext.init must have run first, because getContext dereferences the stored
        // Application before these null checks.
        if (AppContext.getContext() != null && AppContext.getContext().getResources() != null) {
            DisplayMetrics displayMetrics = AppContext.getContext().getResources().getDisplayMetrics();
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
            densityDpi = displayMetrics.densityDpi;
            WindowManager wm = (WindowManager)AppContext.getContext().getSystemService("window");
            Display display = wm.getDefaultDisplay();
            if (NetworkUtils.hasGetSize) {
                Point size = screenPoint;
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }

            try {
                // getRealSize is looked up again on each refresh. If any step throws, the real
                // size copies the screen size.
                Class<?> displayClass = Class.forName("android.view.Display");
                Method realSizeMethod = displayClass.getMethod("getRealSize", Point.class);
                Point realSize = new Point();
                realSizeMethod.invoke(display, realSize);
                realWidth = realSize.x;
                realHeight = realSize.y;
            } catch (Throwable e) {
                realWidth = screenWidth;
                realHeight = screenHeight;
            }

            try {
                ViewConfiguration configuration = ViewConfiguration.get(AppContext.getContext());
                if (configuration != null) {
                    // Replaces the default of 15 with the device's scaled touch slop in pixels; a
                    // failure keeps the previous value.
                    touchSlop = configuration.getScaledTouchSlop();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }
}
