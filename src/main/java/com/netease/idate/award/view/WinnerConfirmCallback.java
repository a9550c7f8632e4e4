/*
 * Finishes a confirmed winner choice. It marks the checked row as winner, leaves check mode, hides
 * the pick button, and posts the response wrapped in an AwardWinnerHolder on the EventBus for its
 * subscribers. Errors close the loading dialog and toast the message.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.model.AwardWinnerHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AwardJoinInfo;
import com.netease.service.protocol.meta.AwardWinnerInfo;

import java.util.ArrayList;

class WinnerConfirmCallback extends LifecycleCallback<AwardWinnerInfo> {
    final ConfirmActionClickListener owner;

    WinnerConfirmCallback(ConfirmActionClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    protected void onData(int code, String msg, AwardWinnerInfo data) {
        // The response's id is replaced with joinId before posting, and showConfirmDialog filled
        // joinId with the award id.
        data.setId(owner.joinId);
        owner.fragment.dismissLoadingDialog();
        AwardJoinInfo selectJoinInfo = null;
        ArrayList<AwardJoinInfo> list = owner.fragment.adapter.getJoinList();
        // The last checked row is the one chosen. With none checked the rows stay unchanged, yet
        // the steps below still end check mode and hide the pick button.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheckJoinList()) {
                selectJoinInfo = list.get(i);
            }
        }
        if (selectJoinInfo != null) {
            selectJoinInfo.setIsWinner(true);
            owner.fragment.adapter.setCheckMode(false);
            owner.fragment.operationsLayout.setVisibility(View.GONE);
            owner.fragment.listView.getRefreshableView().invalidateViews();
        }

        owner.fragment.actionBar.hideRightButton();
        owner.fragment.actionBar.setLeftButtonText(R.drawable.v2_btn_platform_back);
        owner.fragment.operationsLayout.setVisibility(View.GONE);
        owner.fragment.adapter.setCheckMode(false);
        owner.fragment.adapter.setAllowPraise(true);
        owner.fragment.adapter.notifyDataSetChanged();

        EventBus.getDefault().post(new AwardWinnerHolder(data));
    }

    @Override
    protected void onError(int code, String msg) {
        owner.fragment.dismissLoadingDialog();
        ToastUtil.showToast(owner.fragment.getActivity(), msg);
    }
}
