// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.sdk;

import android.app.Activity;

import adstandin.AdStandIn;

/** The consent flow: answers onCompleted once, with no error, on the main looper. */
public class AppLovinCmpService {
    public void showCmpForExistingUser(Activity activity, OnCompletedListener listener) {
        AdStandIn.post(() -> listener.onCompleted(null));
    }

    public boolean hasSupportedCmp() {
        return true;
    }

    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }
}
