/*
 * Holds a log tag from the class's simple name and a static instance slot.
 */
package com.netease.framework.storage;

 public class AppSingleton {

    public static final String tag = AppSingleton.class.getSimpleName();

    private static AppSingleton instance = null;

}
