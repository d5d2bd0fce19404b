// Stand-in for the bundled Kwai SDK internals (not in the first commit): remote switch keys.
package com.kwai.network.framework.adCommon.constants;

public final class SwitchKeyConstants {
    public static final String SWITCH_ENABLE_CRASH_GATHER = "enable_crash_gather";
}
