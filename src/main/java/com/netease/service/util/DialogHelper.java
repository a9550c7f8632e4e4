package com.netease.service.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.netease.service.helper.DensityUtils;

/**
 * Dialogs (two-button, list) and small checks for the older screens. Two-button dialogs follow
 * DensityUtils: the left button is BUTTON_NEGATIVE, the right one BUTTON_POSITIVE, and a
 * View.OnClickListener gets the pressed button with that constant as tag. A list dialog hands the
 * listener a view whose tag is the index of the chosen item.
 */
public class DialogHelper {

    /** Hears the two buttons of a createDialog dialog: the first text is the positive one. */
    public interface DialogBtnClickListener {
        void onPositiveClick(AlertDialog dialog);

        void onNegtiveClick(AlertDialog dialog);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static boolean isPhoneNumber(String s) {
        return DensityUtils.isMobileNumber(s);
    }

    /** An account is a mobile number or an e-mail address. */
    public static boolean isValidAccount(String s) {
        return DensityUtils.isMobileNumber(s) || DensityUtils.isEmailAddress(s);
    }

    public static boolean isTouchInView(MotionEvent ev, View view) {
        return DensityUtils.isTouchInView(ev, view);
    }

    public static boolean isTouchInside(MotionEvent ev, View view) {
        return DensityUtils.isTouchInView(ev, view);
    }

    public static boolean isTouchInsideView(MotionEvent ev, View view) {
        return DensityUtils.isTouchInView(ev, view);
    }

    public static String getPickedPath(int type, String name) {
        return DensityUtils.getPicturePath(type, name);
    }

    public static String getPicPath(int type, String name) {
        return DensityUtils.getPicturePath(type, name);
    }

    public static String getCaptureImagePath(int type, String name) {
        return DensityUtils.getPicturePath(type, name);
    }

    public static String getChannel(Context context) {
        return DensityUtils.getChannel(context);
    }

    public static String formatDuration(long seconds) {
        return DensityUtils.formatDuration(seconds);
    }

    public static AlertDialog createDialog(Context context, String title, String message, String positive,
            String negative, final DialogBtnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        final AlertDialog[] holder = new AlertDialog[1];
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onPositiveClick(holder[0]);
                }
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onNegtiveClick(holder[0]);
                }
            }
        });
        holder[0] = builder.create();
        return holder[0];
    }

    public static AlertDialog createDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener) {
        return DensityUtils.createDialog(context, title, message, left, right, listener);
    }

    public static AlertDialog createDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable) {
        return DensityUtils.createDialog(context, title, message, left, right, listener, cancelable, cancelable);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener) {
        return DensityUtils.createConfirmDialog(context, title, message, left, right, listener);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable) {
        return DensityUtils.createConfirmDialog(context, title, message, left, right, listener, cancelable, cancelable);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable) {
        return DensityUtils.showConfirmDialog(context, title, message, left, right, listener, cancelable, cancelable);
    }

    /** A message with one button; the listener gets the button. */
    public static AlertDialog createAlertDialog(Context context, String message, View.OnClickListener listener) {
        return DensityUtils.createAlertDialog(context, null, message, null, context.getString(android.R.string.ok),
                listener);
    }

    public static AlertDialog createListDialog(Context context, String title, CharSequence[] items,
            final View.OnClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    View v = ((AlertDialog) d).getListView();
                    v.setTag(which);
                    listener.onClick(v);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public static AlertDialog createListDialog(Context context, String title, CharSequence[] items,
            View.OnClickListener listener) {
        return createListDialog(context, title, items, listener, true);
    }

    public static AlertDialog showListDialog(Context context, String title, CharSequence[] items,
            View.OnClickListener listener, boolean cancelable) {
        AlertDialog dialog = createListDialog(context, title, items, listener, cancelable);
        dialog.show();
        return dialog;
    }
}
