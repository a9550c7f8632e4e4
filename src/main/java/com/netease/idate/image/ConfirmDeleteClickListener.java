/*
 * Click handler for the delete dialog's confirm view: it closes the dialog, shows a loading
 * message, then asks the activity's presenter to delete the page the view pager currently shows.
 */
package com.netease.idate.image;

import android.app.Dialog;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    final Dialog dialog;


    ConfirmDeleteClickListener(GalleryActivity activity,  Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick( View v) {
        dialog.dismiss();
        activity.showLoadingWithMessage(EngagementApp.getInstance().getResources().getString(R.string.string_385155835));
        activity.presenter.deleteItem(activity.viewPager.getCurrentItem());
    }
}
