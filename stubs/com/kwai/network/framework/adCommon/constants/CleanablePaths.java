// Stand-in for the bundled Kwai SDK internals (not in the first commit): the files and preference
// files the SDK may delete in safe mode.
package com.kwai.network.framework.adCommon.constants;

public class CleanablePaths {
    public static final CleanablePaths INSTANCE = new CleanablePaths();

    public static class SharedPreferencePath {
        public static String switchSp = "alliance_sp_switch";
    }
}
