// Stand-in for the buy-channel attribution SDK's task runner (not served): posts onto the main looper.
package executor;

import android.os.Handler;
import android.os.Looper;

public final class ReferrerTaskRunner {
    private static final ReferrerTaskRunner INSTANCE = new ReferrerTaskRunner();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ReferrerTaskRunner() {
    }

    public static ReferrerTaskRunner getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
