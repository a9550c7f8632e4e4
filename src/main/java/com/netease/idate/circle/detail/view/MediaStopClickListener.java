/*
 * Click handler, through the package's own ViewClickListener interface, that pauses the shared
 * player and then publishes a dynamic from the list fragment.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

import com.netease.idate.meida.PlayerCenter;

class MediaStopClickListener implements ViewClickListener {

    final CircleDynamicListFragment fragment;

    MediaStopClickListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View clickedView) {
        // Pausing comes first, so playback stops before publishing starts.
        PlayerCenter.getInstance().pause();
        this.fragment.publishDynamic();
    }
}
