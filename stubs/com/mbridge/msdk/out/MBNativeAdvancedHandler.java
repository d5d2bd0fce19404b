// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class MBNativeAdvancedHandler {
    private final FrameLayout adViewGroup;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        adViewGroup = new FrameLayout(context);
        adViewGroup.addView(AdStandIn.placeholder(context, "Mintegral native"));
    }

    public ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    public void release() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
