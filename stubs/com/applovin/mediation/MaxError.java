// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static MaxError noFill() {
        return new MaxError(204, "No Fill");
    }
}
