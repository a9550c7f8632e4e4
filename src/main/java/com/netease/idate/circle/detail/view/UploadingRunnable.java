package com.netease.idate.circle.detail.view;

import com.netease.date.R;

class UploadingRunnable implements Runnable {

    final CircleDynamicListFragment fragment;

    UploadingRunnable(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Sends the draft text as a text dynamic of the circle, then shows the uploading message.
        this.fragment.presenter.sendText(this.fragment.getDraftText());
        this.fragment.showLoadingMessage(this.fragment.getString(R.string.on_uploading));
    }
}
