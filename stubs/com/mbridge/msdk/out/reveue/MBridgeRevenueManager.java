// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out.reveue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Takes the revenue reports (the SDK uploads them; here they are kept in memory). */
public class MBridgeRevenueManager {
    private static final List<MBridgeRevenueParamsEntity> tracked = new ArrayList<>();

    public static synchronized void track(Context context, MBridgeRevenueParamsEntity entity) {
        tracked.add(entity);
    }

    public static synchronized int trackedCount() {
        return tracked.size();
    }
}
