/*
 * Treats two floats as equal when they differ by less than 1e-6, so 1.0000005f equals 1f.
 */
package com.netease.util;

/**
 * Float comparisons with a tolerance.
 */
public class NumberUtil {

    static final float EPSILON = 1e-6f;

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static boolean isZero(float value) {
        return isEqual(value, 0f);
    }
}
