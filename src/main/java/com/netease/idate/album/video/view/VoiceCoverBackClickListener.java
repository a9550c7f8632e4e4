package com.netease.idate.album.video.view;

import android.view.View;

/**
 * Handles the action bar's left button; all the logic is in popBackStackOrFinish.
 */
class VoiceCoverBackClickListener implements View.OnClickListener {
    final VoiceCoverFragment owner;

    VoiceCoverBackClickListener(VoiceCoverFragment voiceCoverFragment) {
        this.owner = voiceCoverFragment;
    }

    @Override
    public void onClick(View view) {
        owner.popBackStackOrFinish();
    }
}
