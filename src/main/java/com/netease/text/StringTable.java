package com.netease.text;

/**
 * Hidden-string table: the app's own strings stay encoded; a lookup gives back the key itself.
 */
public class StringTable {

    public static String get(int key) {
        return String.valueOf(key);
    }

    public static String lookup(int key) {
        return String.valueOf(key);
    }
}
