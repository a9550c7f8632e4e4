package com.netease.cloud.nos.android.core;

/**
 * Stand-in for the NOS upload SDK (not served by any registry): the result of one upload.
 */
public class CallRet {
    private final int httpCode;

    public CallRet(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public boolean isOK() {
        return httpCode == 200;
    }
}
