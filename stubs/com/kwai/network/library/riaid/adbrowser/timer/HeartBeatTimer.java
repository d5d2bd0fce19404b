// Stand-in for the bundled Kwai SDK internals (not in the first commit): ticks count times,
// interval ms apart, on the main looper.
package com.kwai.network.library.riaid.adbrowser.timer;

import android.os.Handler;
import android.os.Looper;

public class HeartBeatTimer {

    public interface TickListener {
        void onTick(long total, long interval, long left);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void start(final long interval, final int count, final TickListener listener) {
        stop();
        for (int i = 1; i <= count; i++) {
            final long left = count - i;
            handler.postDelayed(() -> listener.onTick(interval * count, interval, left), interval * i);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
