package com.netease.strings;

/**
 * Hidden-string table: the app's own strings stay encoded; a lookup gives back the key itself.
 */
public class StringTable {

    public static String get(int key) {
        return String.valueOf(key);
    }
}
