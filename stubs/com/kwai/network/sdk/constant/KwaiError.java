// Stand-in for the Kwai SDK public API (not served): a load or show error with a code and message.
package com.kwai.network.sdk.constant;

public class KwaiError {
    public static final KwaiError REQUEST_TIMES_ERROR =
            new KwaiError(40001, "a loader can load only once");
    public static final KwaiError NO_FILL = new KwaiError(40002, "no fill");

    private final int code;
    private final String msg;

    public KwaiError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "KwaiError{code=" + code + ", msg=" + msg + "}";
    }
}
