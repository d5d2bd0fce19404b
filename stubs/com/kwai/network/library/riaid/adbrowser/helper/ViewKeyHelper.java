// Stand-in for the bundled Kwai SDK internals (not in the first commit): view key checks.
package com.kwai.network.library.riaid.adbrowser.helper;

public final class ViewKeyHelper {
    public static boolean isValid(int key) {
        return key > 0;
    }
}
