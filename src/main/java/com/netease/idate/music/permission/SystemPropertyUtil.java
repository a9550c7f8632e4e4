/*
 * Reads an Android system property through reflection on the hidden android.os.SystemProperties
 * class, returning null when the value is not a String or any step throws.
 */
package com.netease.idate.music.permission;

import com.netease.common.log.FileLog;

import java.lang.reflect.Method;

 class SystemPropertyUtil {
    public static String getSystemProperty(String propName) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            // get is static, so the Class object passed as the receiver is ignored.
            Object res = method.invoke(clazz, propName);
            if (res != null && res instanceof String) {
                return (String) res;
            }
            return null;
        } catch (Exception e) {
            FileLog.logException(e);
            return null;
        }
    }
}
