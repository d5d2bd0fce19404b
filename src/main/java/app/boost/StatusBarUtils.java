/*
 * Caches two screen facts in static fields on first use: the status bar height, read by reflection
 * from the platform's internal dimension resource, and whether the configuration's screen size
 * class is large or bigger. getCompatScreenWidth combines the large-screen flag with NetworkUtils'
 * API flag to pick ScreenUtils' real width or its screen width.
 */
package app.boost;

import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Field;

public class StatusBarUtils {
    private static boolean largeScreen = false;
    private static boolean hasLargeScreenChecked = false;
    private static int statusBarHeight = -1;

    public StatusBarUtils() {
    }

    public static int getCompatScreenWidth() {
        // Only a large screen below API 19 uses the reflected real width; otherwise getScreenWidth
        // decides.
        return isLargeScreen(AppContext.getContext()) && !NetworkUtils.isKitKatOrLater ? ScreenUtils.getRealWidth(AppContext.getContext()) : ScreenUtils.getScreenWidth();
    }

    public static int getStatusBarHeight(Context context) {
        // -1 means not yet read. A value from an earlier lookup or from setStatusBarHeight is
        // returned unchanged.
        if (statusBarHeight > -1) {
            return statusBarHeight;
        } else {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object obj = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                int temp = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(temp);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup caches 0, so the reflection is not retried unless
                // setStatusBarHeight resets the value.
                statusBarHeight = 0;
            }

            return statusBarHeight;
        }
    }

    private static boolean isLargeScreenLayout(Context context) {
        // Masks out the size bits, so LARGE and XLARGE both count as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen(Context context) {
        if (hasLargeScreenChecked) {
            return largeScreen;
        } else {
            // The result is cached for the life of the process, so a later configuration change is
            // not seen.
            hasLargeScreenChecked = true;
            largeScreen = isLargeScreenLayout(context);
            return largeScreen;
        }
    }

    public static void setStatusBarHeight(int statusBarHeight) {
        StatusBarUtils.statusBarHeight = statusBarHeight;
    }
}
