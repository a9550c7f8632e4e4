/*
 * Drives a follow screen from two flags in AppSettings rather than from request results.
 * toggleOnlineNotify reports off when the notify flag is already set, and otherwise sets it and
 * reports on. follow sends clickChickenSuccess with the stored userId, then reports success if the
 * follow flag was already set, and otherwise sets it and reports failure.
 */
package com.netease.idate.dynamic.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.lifecycle.LifecycleAware;
import com.netease.service.config.AppSettings;

public class FollowPresenter implements LifecycleAware {

    private FollowView view;

    private String userId;

    public FollowPresenter(FollowView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void toggleOnlineNotify() {
        if (AppSettings.getOnlineNotifyFlag()) {
            view.onOnlineNotifyOff();
        } else {
            AppSettings.setOnlineNotifyFlag(true);
            view.onOnlineNotifyOn();
        }
    }

    public void follow() {
        // 默认发起请求
        IdateApi.getInstance().clickChickenSuccess(userId, new FollowCallback(this));
        if (AppSettings.getFollowFlag()) {
            view.onFollowSuccess();
        } else {
            AppSettings.setFollowFlag(true);
            view.onFollowFailed();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
