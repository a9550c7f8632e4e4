/*
 * Handles a tap on one choice of the send-video dialog: it closes the dialog, then starts the
 * matching video screen on the helper's host for a result.
 */
package com.netease.engagement.dialog;

import android.view.View;
import com.netease.idate.album.video.view.ActivityVideoList;
import com.netease.idate.album.video.view.ActivityVideoRec;

/**
 * The choices of the send-video dialog: item 0 records a video (result 4103), item 1 picks one (result 4102).
 */
class VideoChoiceClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    VideoChoiceClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.sendVideoDialog.dismiss();
        // The choice view's tag must be an Integer holding its index; any index other than 0 or 1
        // only closes the dialog.
        switch (((Integer) v.getTag()).intValue()) {
            case 0:
                ActivityVideoRec.start(helper.host, 4103);
                break;
            case 1:
                ActivityVideoList.startHidingCamera(helper.host, 4102, true);
                break;
            default:
                break;
        }
    }
}
