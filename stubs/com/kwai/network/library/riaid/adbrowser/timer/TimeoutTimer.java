// Stand-in for the bundled Kwai SDK internals (not in the first commit): a main-looper handler for
// timeouts.
package com.kwai.network.library.riaid.adbrowser.timer;

import android.os.Handler;
import android.os.Looper;

public class TimeoutTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
