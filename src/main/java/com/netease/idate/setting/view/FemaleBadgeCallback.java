/*
 * Delivers the badge list request result to the badge fragment. Valid data closes the loading
 * dialog and hands the list to the fragment for display. An error closes the dialog, shows the
 * message and attaches the retry empty view.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.FemaleBadgeInfoList;
import com.netease.strings.StringStore;

class FemaleBadgeCallback extends CheckedCallback<FemaleBadgeInfoList> {

    final FemaleBadgeFragment owner;

    FemaleBadgeCallback(FemaleBadgeFragment femaleBadgeFragment, android.support.v4.app.Fragment host) {
        super(host);
        owner = femaleBadgeFragment;
    }

    @Override
    protected void onValidData(int i, String s, FemaleBadgeInfoList data) {
        onBadgeListLoaded(i, s, data);
    }

    @Override
    protected String getErrorMessage() {
        // Supplies the base class's error message from the string store.
        return StringStore.get(-58880);
    }

    protected void onBadgeListLoaded(int i, String s, FemaleBadgeInfoList femalebadgeinfolist) {
        owner.dismissLoadingDialog();
        owner.showBadgeList(femalebadgeinfolist);
    }

    @Override
    protected void onError(int i, String s) {
        owner.dismissLoadingDialog();
        ToastUtil.showToast(owner.getActivity(), s);
        // The empty view carries the retry click, so an empty list offers a reload.
        owner.listView.setEmptyView(owner.emptyView);
    }

}
