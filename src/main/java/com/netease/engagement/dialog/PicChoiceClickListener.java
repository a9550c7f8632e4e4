package com.netease.engagement.dialog;

import android.view.View;

/**
 * The choices of the send-picture dialog: item 0 opens the album; any tap closes the dialog.
 */
class PicChoiceClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    PicChoiceClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.sendPicDialog.dismiss();
        if (((Integer) v.getTag()).intValue() == 0) {
            helper.openAlbum();
        }
    }
}
