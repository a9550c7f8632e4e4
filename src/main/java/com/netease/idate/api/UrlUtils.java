/*
 * Converts arrays to comma-joined strings and splits URL query strings into decoded key-value
 * maps.
 */
package com.netease.idate.api;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class UrlUtils {

    /**
     * The three join methods return null for a null or empty array and otherwise put commas only
     * between elements, so {1,2,3} gives "1,2,3"; a null String element is written as "null".
     */
    public static String joinInts(int[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0, size = array.length; index < size; index++) {
            builder.append(stringOf(array[index]))
                    .append(index != size -1 ? "," : "");
        }
        return builder.toString();
    }

    public static String joinStrings(String[] array) {
        if (array == null || array.length == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int index = 0, size = array.length; index < size; index++) {
            builder.append(stringOf(array[index]))
                    .append(index != size -1 ? "," : "");
        }
        return builder.toString();
    }

    public static String joinLongs(long[] array) {
        if (array == null || array.length == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int index = 0, size = array.length; index < size; index++) {
            builder.append(stringOf(array[index]))
                    .append(index != size -1 ? "," : "");
        }
        return builder.toString();
    }

    private static <T> String stringOf(T object) {
        return String.valueOf(object);
    }

    /**
     * Empty or null input gives a new empty map. Pairs are split on '&' and at the first '=', so
     * "a=1=2" maps a to "1=2". Pairs with no '=' or an empty name such as "=x" are dropped, and a
     * repeated name keeps its last value. Both parts are URL-decoded, turning "%20" or "+" into a
     * space.
     */
    public static Map<String, String> parseQuery(String query) {
        if (TextUtils.isEmpty(query)){
            return new HashMap<>();
        }

        StringTokenizer tokens = new StringTokenizer(query, "&");
        Map<String, String> pairs = new HashMap<>();
        while (tokens.hasMoreTokens()){
            String pair = tokens.nextToken();
            int index = pair.indexOf('=');
            if (index > 0) {
                pairs.put(
                        URLDecoder.decode(pair.substring(0, index)),
                        URLDecoder.decode(pair.substring(index + 1)));
            }
        }
        return pairs;
    }
}
