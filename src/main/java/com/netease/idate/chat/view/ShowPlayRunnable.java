/*
 * Posted by AudioFragment.onCompleted; on the UI thread it shows play, hides stop and cancels the
 * progress timer.
 */
package com.netease.idate.chat.view;

import android.view.View;

class ShowPlayRunnable implements Runnable {
    final AudioFragment fragment;

    ShowPlayRunnable(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.playButton.setVisibility(View.VISIBLE);
        this.fragment.stopButton.setVisibility(View.GONE);
        this.fragment.stopTimer();
    }
}
