// Stand-in for the bundled Kwai SDK internals (not in the first commit): the Google advertising
// id loader (no Play services here: nothing is loaded).
package com.kwai.network.library.base.utils;

public final class GaidUtils {
    public static void loadGaid() {
    }
}
