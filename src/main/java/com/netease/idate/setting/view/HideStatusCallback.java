/*
 * Applies the result of a hide-toggle request from AdmirerListFragment. On a non-null response it
 * flips admirerInfo's hide status between 0 and 1, updates the rank header button label and shows
 * the matching toast. It then redraws the list and posts the response on EventBus, wrapped in an
 * AdmirerHolder. A null response is reported through onError with code -2 and the network-error
 * text.
 */
package com.netease.idate.setting.view;

import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.AdmirerHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.AdmirerUserInfo;

class HideStatusCallback extends LifecycleCallback<AdmirerUserInfo> {

    final AdmirerListFragment owner;

    HideStatusCallback(AdmirerListFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msg, AdmirerUserInfo response) {
        if (response != null) {
            // rankHeader and admirerInfo are read without null checks, so showRankHeader must have
            // run before this result arrives.
            final TextView hideStatus = (TextView) owner.rankHeader.findViewById(R.id.btn_hide);
            if (owner.admirerInfo.getHideStatus() == 1) {
                owner.admirerInfo.setHideStatus(0);
                hideStatus.setText(owner.getActivity().getResources().getString(R.string.hide));
                ToastUtil.showToast(owner.getActivity(), owner.getString(R.string.hide_cancle_tips));
            } else {
                owner.admirerInfo.setHideStatus(1);
                hideStatus.setText(owner.getActivity().getResources().getString(R.string.has_hide));
                ToastUtil.showToast(owner.getActivity(), owner.getString(R.string.hide_sucess_tips));
                owner.listView.getRefreshableView().invalidateViews();
            }
            owner.listView.getRefreshableView().invalidateViews();
            EventBus.getDefault().post(new AdmirerHolder(response));
        } else {
            onError(-2, owner.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String msg) {
        ToastUtil.showToast(owner.getActivity(), msg);
    }
}
