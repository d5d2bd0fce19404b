// Stand-in for the bundled Kwai SDK internals (not in the first commit): the Google advertising id loader (no Play services here: the id stays empty).
package com.kwai.network.library.base.utils;

public final class GaidUtils {
    public static volatile String gaid = "";

    public static void loadGaid() {
    }
}
