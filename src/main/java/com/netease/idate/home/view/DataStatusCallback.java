/*
 * Applies the data-status response that StatusPollTask requests. It dispatches the broadcast list,
 * passes the white-user flag to the home fragment, and updates the home tab marker and the home
 * index page's badge from the friends-dynamic fields. A null response changes nothing.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.engagement.manager.BroadcastManager;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.DataStatusInfo;

/**
 * 数据状态回调
 */
class DataStatusCallback extends LifecycleCallback<DataStatusInfo> {
    final StatusPollTask task;

    DataStatusCallback(StatusPollTask statusPollTask, Fragment fragment) {
        super(fragment);
        this.task = statusPollTask;
    }

    @Override
    protected void onData(int i, String str, DataStatusInfo dataStatusInfo) {
        boolean showBadge = true;
        if (dataStatusInfo != null) {
            BroadcastManager.dispatch(dataStatusInfo.getList());
            this.task.homeFragment.setBugtagsEnabled(dataStatusInfo.isWhiteUser());
            // A hidden portal clears the tab flag; otherwise a non-empty portrait shows a dot, and
            // an empty one leaves the tab as it was.
            if (dataStatusInfo.isHideFriendsDynamicPortal()) {
                this.task.homeFragment.homeTab.hideFlag();
            } else if (!TextUtils.isEmpty(dataStatusInfo.getLatestFriendsDynamicPortrait())) {
                this.task.homeFragment.homeTab.showDot();
            }
            Fragment currentHomeTabFragment = this.task.homeFragment.getTabFragment(0);
            if (currentHomeTabFragment instanceof HomeIndexFragment) {
                HomeIndexFragment homeIndexFragment = (HomeIndexFragment) currentHomeTabFragment;
                // The badge shows only when the portal is visible and a portrait exists; for
                // example, a visible portal with an empty portrait gives false. It is applied only
                // when tab 0 holds a HomeIndexFragment.
                if (dataStatusInfo.isHideFriendsDynamicPortal() || TextUtils.isEmpty(dataStatusInfo.getLatestFriendsDynamicPortrait())) {
                    showBadge = false;
                }
                homeIndexFragment.setBadgeAndNotify(showBadge, dataStatusInfo.getLatestFriendsDynamicPortrait());
            }
        }
    }

    /**
     * Failures are ignored and leave the tab and badge untouched.
     */
    @Override
    protected void onError(int i, String str) {
    }
}
