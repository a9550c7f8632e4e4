package com.netease.common.debug;

/**
 * Argument checks that fail fast.
 */
public class Assert {

    public static void notNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null argument");
        }
    }
}
