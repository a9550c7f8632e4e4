/*
 * Null guard that returns its argument unchanged, or throws a RuntimeException when the argument
 * is null.
 */
package com.netease.idate.circle.create.util;

public class CircleCreateHelper {

    public static<T> T checkNotNull(T object) {
        if (object == null) {
            throw new RuntimeException("T can not be NULL !");
        }

        return object;
    }
}
