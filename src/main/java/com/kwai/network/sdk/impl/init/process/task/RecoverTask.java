/*
 * Deletes files named by CleanablePaths: each String-valued declared field of CleanablePaths is
 * deleted as a path, then each String field of CleanablePaths.SharedPreferencePath is taken as a
 * preference file name and its XML file under the app's shared_prefs directory is deleted.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwai.network.framework.adCommon.constants.CleanablePaths;
import com.kwai.network.library.base.utils.FileUtils;
import com.kwai.network.library.log.api.Logger;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.init.InitMode;

import java.lang.reflect.Field;

@InitMode(KwaiInitMode.SAFE)
public class RecoverTask extends InitTask {

    @Override
    public int getCode() {
        return 1002005;
    }

    @Override
    public String getName() {
        return "RecoverTask";
    }

    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        return "try to recover failed. t = " + (t != null ? t.toString() : "");
    }

    @Override
    public void init(Context context) {
        Logger.info("init-" + "RecoverTask", "RecoverTask start");
        try {
            Field[] fields = CleanablePaths.class.getDeclaredFields();
            //设置为可访问
            for (Field field : fields) {
                // setAccessible lets private fields be read by reflection; values that are not
                // Strings are skipped.
                field.setAccessible(true);
                Object value = field.get(CleanablePaths.INSTANCE);
                if (value instanceof String) {
                    clearPath((String) value);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // A separate try block means a failure in the first pass does not stop the preference
        // pass, though an exception inside either loop ends the rest of that loop.
        try {
            Field[] sharedPreferencePathList = CleanablePaths.SharedPreferencePath.class.getDeclaredFields();
            for (Field field : sharedPreferencePathList) {
                field.setAccessible(true);
                Object value = field.get(CleanablePaths.INSTANCE);
                if (value instanceof String) {
                    // getFilesDir() is the files folder inside the app's data directory, so
                    // getParent() is that data directory; a value name becomes <data
                    // dir>/shared_prefs/name.xml.
                    clearPath(context.getFilesDir().getParent() + "/shared_prefs/" + value + ".xml");
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public final void clearPath(String path) {
        // The result is only logged, not returned, so callers cannot see which deletes failed.
        boolean result = FileUtils.delete(path);
        Logger.info("init-" + "RecoverTask", "clean path:" + path + " result:" + result);
    }
}
