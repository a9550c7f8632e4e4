package com.netease.idate.profile.presenter;

import com.netease.common.download.DownloadListener;

/**
 * Result of prepareVoice: the loading shown for the voice introduction ends on success and on
 * error alike.
 */
class VoicePrepareCallback implements DownloadListener {
    final UserProfilePresenter owner;

    VoicePrepareCallback(UserProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String localPath) {
        if (owner.view != null) {
            owner.view.hideLoading();
        }
    }

    @Override
    public void onError(String url, int errorCode) {
        if (owner.view != null) {
            owner.view.hideLoading();
        }
    }

    @Override
    public void onProgress(long current, long max, int code, int percent) {
    }
}
