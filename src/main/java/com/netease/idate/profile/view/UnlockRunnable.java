/*
 * Second step of an unlock, posted 400 ms after the result. It hides the progress bar and plays
 * the unlock sound when the current account has sound enabled. It then plays the view's unlock
 * animation and schedules the final step.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.util.SystemTonePlayer;

class UnlockRunnable implements Runnable {

    final PrivatePhotoFragment owner;
    final String picUrl;
    final String videoUrl;
    final int freeTimes;

    UnlockRunnable(PrivatePhotoFragment owner, String pu, String vu, int ft) {
        this.owner = owner;
        picUrl = pu;
        videoUrl = vu;
        freeTimes = ft;
    }

    @Override
    public void run() {
        if (owner.loadingBar != null) {
            owner.loadingBar.setVisibility(View.GONE);
        }

        boolean canPlay = AppSettings.isSoundEnabled(owner.getActivity(), AccountManager.getInstance().getUserIdLong());
        if (canPlay) {
            SystemTonePlayer.getInstance(owner.getActivity()).playAsset("date_unlock.mp3");
        }

        if (owner.unlockView != null) {
            owner.unlockView.playUnlockAnimation();
            // The media is swapped in 1200 ms after the animation starts, so a paid unlock takes
            // about 1.6 s from response to new picture.
            owner.unlockView.postDelayed(new UnlockCompleteRunnable(this), 1200);
        }
    }
}
