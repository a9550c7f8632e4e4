/*
 * Decides whether the launch screen shows a cover ad or skips it. startLoading fires the splash ad
 * request and schedules two delayed handler messages. The reply, through CoverAdCallback, or a
 * call to useCachedCover then reaches handleCover, which stores the cover or falls back to the
 * cached one, lets only the first caller proceed, and then either shows the cover or skips through
 * onTimeout. onTimeout and onStop both remove the pending messages.
 */
package com.netease.idate.launcher.cover;

import android.os.Handler;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.CoverAdPic;

public class CoverAdPresenter implements LifecycleCallback {

    private CoverAdView view;

    /**
     * Set by the first handleCover call, so later calls, with a fresh or a cached cover, cannot
     * show or skip a second time.
     */
    private boolean requested = false;

    private CoverAdPic cover;

    private Handler timeoutHandler = new CoverAdHandler(this);

    public CoverAdPresenter(CoverAdView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    /**
     * The API call and both delayed messages start together, so the handler messages may arrive
     * before or after the reply.
     */
    public void startLoading() {
        IdateApi.getInstance().getSplashAd(new CoverAdCallback(this));

        // Message 1 comes after 1000 ms and message 2 after 5000 ms; onTimeout and onStop remove
        // them by these same codes.
        timeoutHandler.sendEmptyMessageDelayed(1, 1000);

        timeoutHandler.sendEmptyMessageDelayed(2, 5000);
    }

    /**
     * A non-null cover is saved even when this call is not the first, so the cache is still
     * refreshed; a null cover is replaced by the cover cached in AppSettings.
     */
    final void handleCover(CoverAdPic cover) {
        this.cover = cover;
        if (this.cover != null) {
            AppSettings.saveCover(this.cover);
        } else {
            this.cover = AppSettings.getCachedCover();
        }

        // requested is checked and set under one lock, so two concurrent callers cannot both get
        // past this point.
        synchronized (CoverAdPresenter.class) {
            if (requested) {
                return;
            }
            requested = true;
        }

        // Example: a cover whose expire time is earlier than the current millisecond clock is
        // skipped, the same as a missing cover.
        if (this.cover == null || this.cover.getExpireTime() < System.currentTimeMillis()) {
            onTimeout();
        } else {
            view.showCover(this.cover);
        }
    }

    public void useCachedCover() {
        handleCover(null);
    }

    /**
     * Both scheduled messages are removed before the skip, so they cannot fire after the view has
     * moved on.
     */
    final void onTimeout() {
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
        view.skipCover();
    }

    @Override
    public void onStop() {
        // Leaving the screen drops the pending messages, but a reply that arrives later still
        // reaches handleCover.
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
    }
}
