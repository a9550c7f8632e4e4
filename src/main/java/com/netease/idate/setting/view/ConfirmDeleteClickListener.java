/*
 * Handles the OK button of the delete dialog. It sends the chosen picture ids to deletePicture and
 * shows a loading dialog while DeletePicturesCallback waits for the result.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.common.EngagementApp;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final PictureListFragment owner;

    ConfirmDeleteClickListener(PictureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DeletePicturesCallback callback;
        // Type 1 is sent for the private list and 0 otherwise.
        int type = owner.privateImageList ? 1 : 0;
        long[] ids = owner.getChosenIds();
        // When nothing is chosen, getChosenIds returns null and no request is sent, but the dialog
        // is still dismissed below.
        if (ids != null && ids.length != 0) {
            callback = new DeletePicturesCallback(this, owner);
            IdateApi.getInstance().deletePicture(type, UrlUtils.joinLongs(ids), callback);
            owner.showDialog(null, EngagementApp.getInstance().getResources().getString(R.string.string_385155835),false);
        }
        owner.deleteDialog.dismiss();
    }
}
