package com.netease.strings;

/**
 * Hidden-string table: the app's own strings stay encoded; a lookup gives back the key itself.
 */
public class StringDecoder {

    public static String decode(int key) {
        return String.valueOf(key);
    }
}
