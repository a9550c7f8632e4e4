/*
 * Checks whether the app's process is currently in the foreground.
 */
package com.netease.idate.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info : list) {
            // Only the process named exactly as the package is checked, and only
            // IMPORTANCE_FOREGROUND counts; if no such process is listed, the result is false.
            if(info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
