// Stand-in for the buy-channel attribution SDK's referrer intake (com.cs.bd.teldevex internals, not served): takes
// the install referrer and keeps the last one.
package channel;

import android.content.Context;

import app.boost.LogUtils;

public final class ConfigLoader {
    private static volatile String lastReferrer;

    private ConfigLoader() {
    }

    public static void handleReferrer(Context context, String referrer) {
        lastReferrer = referrer;
        LogUtils.debug("buychannelsdk", "referrer: " + referrer);
    }

    public static String getLastReferrer() {
        return lastReferrer;
    }
}
