/*
 * Tells whether an int is below zero; zero counts as non-negative.
 */
package com.netease.idate.api;

public class NumberUtils {

    public static boolean isNegative(int i) {
        return i < 0;
    }
}
