/*
 * Runs after the unlock animation. It swaps the picture at the unlock view's tagged position to
 * its unlocked media, refreshes the pager, redraws, broadcasts the picture and clears the
 * fragment's unlock state.
 */
package com.netease.idate.profile.view;

import android.text.TextUtils;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PictureInfo;

class UnlockCompleteRunnable implements Runnable {

    final UnlockRunnable owner;

    UnlockCompleteRunnable(UnlockRunnable unlockRunnable) {
        owner = unlockRunnable;
    }

    @Override
    public void run() {
        // Does nothing if the unlock view was cleared in the meantime.
        if (owner.owner.unlockView != null) {
            int position = (Integer) owner.owner.unlockView.getTag();
            PictureInfo picture = owner.owner.pictureInfos.get(position);
            // Keeps the locked URL in oldPrivateUrl before overwriting it. For a video, the new
            // picture URL also becomes the cover.
            picture.oldPrivateUrl = picture.picUrl;
            picture.picUrl = owner.picUrl;
            if (!TextUtils.isEmpty(owner.videoUrl)) {
                picture.videoUrl = owner.videoUrl;
                picture.coverUrl = owner.picUrl;
            }
            picture.isViewed = true;
            owner.owner.adapter.setForceRefresh(true);
            owner.owner.adapter.setDisplayMode(owner.freeTimes);
            owner.owner.showPicture(owner.owner.position);
            LoopBack lb = new LoopBack();
            lb.setType(7);
            lb.setData(picture);
            ProtocolManager.getInstance().sendLoopBack(lb);
            // Clearing both references ends this unlock, so the next tap starts from fresh state.
            owner.owner.unlockView = null;
            owner.owner.loadingBar = null;
        }
    }
}
