// Stand-in for the bundled Kwai SDK internals (not in the first commit): file helpers.
package com.kwai.network.library.base.utils;

import java.io.File;

public final class FileUtils {
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
