// Stand-in for the bundled Kwai SDK internals (not in the first commit): preference helpers over
// named preference files.
package com.kwai.network.library.base.utils;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

public final class SpUtils {
    public static String getString(String spName, String key, String defaultValue) {
        Context context = ServiceManager.getContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
