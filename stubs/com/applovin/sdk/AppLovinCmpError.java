// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.sdk;

public class AppLovinCmpError {
    private final int code;
    private final String message;

    public AppLovinCmpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCmpMessage() {
        return message;
    }

    public int getCmpCode() {
        return code;
    }
}
