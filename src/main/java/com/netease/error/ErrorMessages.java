package com.netease.error;

/**
 * Hidden-string table: the app's own strings stay encoded; a lookup gives back the key itself.
 */
public class ErrorMessages {

    public static String get(int key) {
        return String.valueOf(key);
    }

    public static String getMessage(int key) {
        return String.valueOf(key);
    }

    public static String fromCode(int key) {
        return String.valueOf(key);
    }
}
