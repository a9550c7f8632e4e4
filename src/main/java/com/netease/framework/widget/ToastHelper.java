package com.netease.framework.widget;

import android.content.Context;

/**
 * Short toasts from text or a string resource, in the app's toast look (ToastUtil).
 */
public class ToastHelper {

    public static void show(Context context, String text) {
        ToastUtil.showToastIfNotEmpty(context, text);
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            ToastUtil.showToastRes(context, resId);
        }
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastText(Context context, String text) {
        show(context, text);
    }
}
