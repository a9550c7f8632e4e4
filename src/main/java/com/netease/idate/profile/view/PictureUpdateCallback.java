/*
 * Receives protocol results for the user page. A loop-back of type 7 carries an updated private
 * picture; its match in the detail list is marked viewed, gets the new URL and is flagged changed
 * before the private pictures are rebound. An int result whose id matches the pending voice
 * download restyles the audio progress bar.
 */
package com.netease.idate.profile.view;

import com.netease.date.R;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PictureInfo;

class PictureUpdateCallback extends ResultCallback {
    final FragmentUserPageGirl fragment;

    PictureUpdateCallback(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onLoopBackResult(int msgId, LoopBack loopBack) {
        if (loopBack != null) {
            switch (loopBack.getType()) {
                case 7:
                    // Matching is by picture id and stops at the first hit; if nothing matches,
                    // the pictures are still rebound.
                    PictureInfo pic = (PictureInfo) loopBack.getData();
                    for (PictureInfo priPic : fragment.userInfoDetail.getPrivatePicList()) {
                        if (pic.id == priPic.id) {
                            priPic.isViewed = true;
                            priPic.picUrl = pic.picUrl;
                            priPic.stateChanged = true;
                            break;
                        }
                    }
                    fragment.bindPrivatePics();
                    break;
            }
        }
    }

    @Override
    public void onIntResult(int msgId, int value) {
        // audioProgress holds the id returned by the download call in VoiceIntroLoadRunnable, so
        // only that request's result changes the bar.
        if (fragment.audioProgress == msgId) {
            fragment.audioProgressBar.setBackgroundResource(R.drawable.audiointro_progress_bg);
            fragment.audioProgressBar.setIndeterminateDrawable(null);
        }
    }
}
