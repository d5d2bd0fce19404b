// Stand-in for the Ignite SDK's main-thread executor (not served): a Handler on the main looper.
package threading;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }
}
