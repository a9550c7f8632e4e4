/*
 * Click handler for the delete dialog's cancel view: it only dismisses the dialog it was given and
 * leaves the pictures untouched.
 */
package com.netease.idate.image;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    final Dialog dialog;


    CancelClickListener(GalleryActivity activity,  Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick( View view) {
        dialog.dismiss();
    }
}
