/*
 * Finishes the host fragment's activity when the action bar's left button is clicked, as wired in
 * VideoListFragment.initViews.
 */
package com.netease.idate.album.video.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final VideoListFragment owner;

    BackClickListener(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
