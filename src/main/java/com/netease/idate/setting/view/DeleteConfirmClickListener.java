/*
 * Runs when the user confirms deletion: sends the ids of the selected pictures to the server as
 * one joined string, with 1 for the private list and 0 for the public one, and shows a loading
 * dialog until DeleteCallback answers.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;

class DeleteConfirmClickListener implements View.OnClickListener {
    final PhotoListFragment fragment;

    DeleteConfirmClickListener(PhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int uploadmodel = fragment.privateList?1:0;
        long[] ids = fragment.getSelectedIds();
        if (ids != null && ids.length != 0) {
            IdateApi.getInstance().deletePicture(uploadmodel, UrlUtils.joinLongs(ids),
                new DeleteCallback(this, fragment));
            fragment.showDialog(null, EngagementApp.getInstance().getResources().getString(R.string.string_385155835), false);
        }
        // The dialog is dismissed even when nothing is selected, so it never stays open.
        fragment.deleteDialog.dismiss();
    }
}
