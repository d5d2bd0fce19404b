// Stand-in for the Google Mobile Ads SDK (AdMob, not served): a load answers on the main looper with a loaded ad
// whose view is a plain placeholder; show reports shown, paid, the reward where the format has one, then closed.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
