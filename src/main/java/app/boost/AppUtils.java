/*
 * Static helpers that read facts about the running app from the package and activity managers:
 * manifest meta-data values, a locale tag, the current process name, a package's version code and
 * whether a named process is in the foreground. isMainProcess builds on getProcessName by
 * comparing its result with the package name. The other helpers stand alone and take their Context
 * from the caller.
 */
package app.boost;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    public static String getChannel(Context context) {
        // Returns "200" when the manifest has no Channel meta-data entry or the package lookup
        // fails.
        return getMetaData(context, "Channel", "200");
    }

    public static String getMetaData(Context context, String key, String def) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // Walks the key set for an exact match, and the value goes through toString, so
                // numeric or boolean meta-data comes back as text.
                Iterator keyIterator = metaData.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key1 = (String) keyIterator.next();
                    if (key1.equals(key)) {
                        Object obj = appInfo.metaData.get(key1);
                        return obj.toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached when there is no meta-data bundle, no key matches, or the package lookup threw
        // NameNotFoundException.
        return def;
    }

    public static String getLanguageTag() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // Only HK and TW keep the region: language zh with country HK gives "zh-HK", while zh with
        // CN gives just "zh".
        boolean needRegion = TextUtils.equals(country, "HK") || TextUtils.equals(country, "TW");
        return needRegion ? lang + "-" + country : lang;
    }

    public static String getProcessName(Context context) {
        String processName = null;
        // Application.getProcessName exists from API 28. On older releases processName stays null
        // and the running-process list is searched instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }

        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            List allProcesses = activityManager.getRunningAppProcesses();
            if (allProcesses == null) {
                return null;
            } else {
                int pid = Process.myPid();
                Iterator processIterator = allProcesses.iterator();

                ActivityManager.RunningAppProcessInfo process;
                // Advances until an entry has this process's pid and a non-null name. Running off
                // the end of the list returns null.
                do {
                    if (!processIterator.hasNext()) {
                        return null;
                    }

                    process = (ActivityManager.RunningAppProcessInfo) processIterator.next();
                } while (process.pid != pid || process.processName == null);

                return process.processName;
            }
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        // Stays 0 when the package is not installed, because the NameNotFoundException is
        // swallowed.
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    public static boolean isProcessForeground(Context context, String processName) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            Iterator processIterator = activityManager.getRunningAppProcesses().iterator();

            while (processIterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) processIterator.next();
                // The name must match exactly. A foreground importance counts, and so does the
                // top-sleeping importance, whose constant differs before and after API 28.
                if (appProcess.processName.equals(processName)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING_PRE_28) {
                            return true;
                        }
                    } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING) {
                        return true;
                    }
                }
            }
        }

        // Also reached for a null context, when no entry matches, or when the matching process has
        // some other importance.
        return false;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An unknown process name counts as the main process, so main-only work still runs when
        // the name can't be found.
        if (TextUtils.isEmpty(processName)) {
            return true;
        } else {
            return context.getPackageName().equals(processName);
        }
    }
}
