/*
 * Keeps the black list as one BlackListBean that grows page by page, using a time cursor. refresh
 * requests with Long.MAX_VALUE. loadMore requests with the addToBlacklistTime of the last row
 * held. BlackListLoadCallback returns results through onPageLoaded. removeUser sends blockUser
 * with type 1 through BlackListRemoveCallback, which calls removeLocal and redraws on success.
 * onRequestStart and onFinish bracket only first-page loads and removals.
 */
package com.netease.idate.setting.presenter;

import android.support.annotation.NonNull;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.service.protocol.meta.BlackListBean;

import java.util.ArrayList;

/**
 * @用途: 黑名单管理presenter
 */
public class BlackListPresenter implements LifecycleCallback {

    BlackListView view;

    BlackListBean blackList;

    /**
     * Set on each removeUser call. The callback uses its own copy of the uid.
     */
    long removingUid;

    public BlackListPresenter(BlackListView view) {
        this.view = view;
    }

    public void refresh() {
        requestPage(Long.MAX_VALUE);
    }

    public void loadMore() {
        if (hasMore()) {
            // The cursor is the time of the last row held.
            requestPage(blackList.getUserList().get(blackList.getUserList().size() - 1).addToBlacklistTime);
        }
    }

    private void requestPage(long time) {

        // Only a full refresh shows progress. Later pages load without it.
        if (time == Long.MAX_VALUE) {
            view.onRequestStart();
        }

        IdateApi.getInstance().getBlackList(time, new BlackListLoadCallback(this, time));

    }

    final void onPageLoaded(long timeMark, @NonNull BlackListBean list) {
        if (timeMark == Long.MAX_VALUE) {
            view.onFinish();
        }

        // Created empty on first use so later pages have a list to add to.
        if (blackList == null) {
            blackList = new BlackListBean();
            blackList.setUserList(new ArrayList<BlackListBean.BlackListUserInfo>());
            blackList.setTotalCount(0);
        }

        if (timeMark == Long.MAX_VALUE) {
            // A refresh replaces the list wholesale. A null list in the response leaves it null,
            // and hasMore then returns false.
            blackList.setUserList(list.getUserList());
        }
        else if (list.getUserList() != null) {
            blackList.getUserList().addAll(list.getUserList());
        }

        // Counts always come from the latest page.
        blackList.setCount(list.getCount());
        blackList.setTotalCount(list.getTotalCount());

        view.showBlackList(blackList.getUserList(), hasMore());
    }

    /**
     * With 20 rows of 35 this returns true. With 35 of 35 it returns false.
     */
    final boolean hasMore() {
        return blackList != null && blackList.getUserList() != null && blackList.getUserList().size() <
                blackList.getTotalCount();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void removeUser(BlackListBean.BlackListUserInfo info) {

        view.onRequestStart();

        removingUid = info.uid;

        IdateApi.getInstance().blockUser(
                new BlackListRemoveCallback(this, 1, removingUid));

    }

    final void removeLocal(long uid) {
        if (blackList == null || blackList.getUserList() == null) {
            return;
        }

        // Removes only the last row matching the uid. totalCount drops with it, so hasMore stays
        // consistent: 20 of 20 becomes 19 of 19.
        for (int i = blackList.getUserList().size() - 1; i >= 0; i--) {
            if (blackList.getUserList().get(i).uid == uid) {
                blackList.getUserList().remove(i);
                blackList.setTotalCount(blackList.getTotalCount() - 1);
                break;
            }
        }

    }

}
