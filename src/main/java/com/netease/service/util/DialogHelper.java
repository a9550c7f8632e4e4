package com.netease.service.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * List dialogs for the older screens: the listener gets a view whose tag is the index of the
 * chosen item.
 */
public class DialogHelper {

    public static AlertDialog createListDialog(Context context, String title, CharSequence[] items,
            final View.OnClickListener listener) {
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
        return builder.create();
    }
}
