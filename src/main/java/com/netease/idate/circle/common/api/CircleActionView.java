/*
 * Callbacks a circle screen's view implements: loading and empty states, messages, tips, errors,
 * detail and follow-state refreshes, avatar and portrait display, and the result of an upload.
 */
package com.netease.idate.circle.common.api;

import com.netease.idate.common.callback.BaseCallback;

public interface CircleActionView extends BaseCallback {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showEmpty();

    void showTip(String message);

    void showError(String msg);

    void showDetail();

    void refreshCircle();

    void updateFollowState();

    void showAvatar(String path);

    void showPortrait(String url);

    /**
     * path is null when the upload failed.
     */
    void showUploadResult(String path);
}
