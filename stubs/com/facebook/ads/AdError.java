// Stand-in for the Facebook Audience Network SDK (not served): a load answers on the main looper with a loaded ad whose
// view is a plain placeholder; show reports displayed, impression, the reward where the format has one, then dismissed.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
