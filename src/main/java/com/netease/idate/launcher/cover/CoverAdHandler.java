package com.netease.idate.launcher.cover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The cover's two timers: message 1 (after 1 s) falls back to the cached cover when the request
 * has not answered yet, message 2 (after 5 s) ends the cover and moves on.
 */
class CoverAdHandler extends Handler {
    final CoverAdPresenter presenter;

    CoverAdHandler(CoverAdPresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                presenter.useCachedCover();
                break;
            case 2:
                presenter.onTimeout();
                break;
        }
    }
}
