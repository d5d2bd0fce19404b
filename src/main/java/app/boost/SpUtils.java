/*
 * Reads and writes single values in one private SharedPreferences file reached through
 * AppContext.getContext, so AppContext.init must run before any call. Each getter returns the
 * caller's default for a missing key. Each writer opens a new editor, stores one value and commits
 * it.
 */
package app.boost;

import android.content.Context;

public class SpUtils {
    public SpUtils() {
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException.
     */
    public static int getInt2(String key, int defaultValue) {
        return AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static Boolean getBoolean2(String key, boolean defaultValue) {
        // The primitive result is boxed into Boolean, as the Float and Long getters below box
        // theirs.
        return AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static Float getFloat2(String key, float defaultValue) {
        return AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    public static Long getLong2(String key, long defaultValue) {
        // TimeUtils.getFirstRunTime reads its stored start times through this getter.
        return AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue) {
        return AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putDouble(String key, double value) {
        // Stored as a float, so it must be read back with getFloat2, and precision beyond float is
        // lost: 0.1 comes back as 0.1f, about 0.10000000149 as a double.
        AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).edit().putFloat(key, (float)value).commit();
    }

    public static void putFloat2(String key, float value) {
        // commit writes synchronously, so each put blocks the calling thread until the file is
        // saved.
        AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public static void putInt2(String key, int value) {
        AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putLong2(String key, long value) {
        AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void putString2(String key, String value) {
        // Passing null as the value removes the key, as SharedPreferences.Editor.putString does.
        AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void putBoolean2(String key, boolean value) {
        AppContext.getContext().getSharedPreferences("boost_walk_boost_pref", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
