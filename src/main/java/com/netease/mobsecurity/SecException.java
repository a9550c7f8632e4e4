package com.netease.mobsecurity;

/**
 * A failure of the security library, told by its code (101: no context, 102: no library name).
 */
public class SecException extends Exception {
    private final int code;

    public SecException(int code) {
        super("security library error " + code);
        this.code = code;
    }
}
