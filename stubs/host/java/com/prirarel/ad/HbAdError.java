// Stand-in for the mediation host's error value: not this project's code.
package com.prirarel.ad;

public class HbAdError {
    private final int code;
    private final String msg;

    public HbAdError(int code, String msg) {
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
        return code + ": " + msg;
    }
}
