package com.netease.service.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small screen helpers: the build's channel, dp to px, touch hit test and a two-button dialog.
 */
public class UiUtils {

    /** The CHANNEL meta-data of the application's manifest, or "" when it has none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("CHANNEL");
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the event's raw point lies inside the view's area on screen. */
    public static boolean isTouchInView(MotionEvent event, View view) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * A dialog with a title (none when empty), a message, a negative button that only closes it
     * and a positive button that calls the listener.
     */
    public static Dialog createDialog(Context context, CharSequence title, CharSequence message,
            CharSequence negative, CharSequence positive, DialogInterface.OnClickListener listener,
            boolean cancelable, boolean canceledOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, null);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
