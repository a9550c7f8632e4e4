package com.netease.error;

/**
 * Hidden-string table: the app's own strings stay encoded; a lookup gives back the key itself.
 */
public class ErrorCode {

    public static String getMessage(int key) {
        return String.valueOf(key);
    }
}
