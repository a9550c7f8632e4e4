/*
 * Callbacks the presenter uses to drive the fill screen: title, toasts and errors, crop launch,
 * portrait display from a local path or a URL, submit and name-tip state, success, and reading the
 * current description.
 */
package com.netease.idate.circle.create.fill;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.callback.BaseCallback;

public interface CircleCreateView extends BaseCallback {
    void setTitle(String title);

    void showToast(String message);

    void startCrop(String fillPath);

    void showPortrait(String path);

    void loadPortraitUrl(String original);

    void setSubmitEnabled(boolean enabled);

    void showNameAvailable(boolean available);

    void onCreateSuccess(CircleInfo circleInfo);

    void showError(String message);

    String getDescription();
}
