/*
 * Creates AlertDialog builders on the outermost activity. unwrapContext climbs getParent from a
 * BaseActivity to the top of the chain, and any other context passes through unchanged.
 */
package com.netease.framework.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.netease.framework.activity.BaseActivity;

public class DialogHelper {
    public static Context unwrapContext(Context context) {
        if (context instanceof BaseActivity) {
            Activity activity = (Activity) context;
            context = activity;

            // Example: a BaseActivity child whose parent has no parent gives the parent, and a
            // BaseActivity with no parent gives itself.
            while (context != null && activity.getParent() != null) {
                activity = activity.getParent();
                context = (Context) activity;
            }
        }

        return context;
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        context = unwrapContext(context);
        return new AlertDialog.Builder(context);
    }
}
