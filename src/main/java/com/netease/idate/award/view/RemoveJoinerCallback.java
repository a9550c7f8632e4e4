/*
 * Finishes a confirmed removal. It drops the checked row from the adapter's list, leaves check
 * mode, and restores the action bar and praise controls. It then shows the remaining removal count
 * from the response in the label and stores it in removeTimes. Errors close the loading dialog and
 * toast the message.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AwardJoinInfo;
import com.netease.service.protocol.meta.RemoveJoiner;

import java.util.ArrayList;

class RemoveJoinerCallback extends LifecycleCallback<RemoveJoiner> {
    final ConfirmActionClickListener owner;

    RemoveJoinerCallback(ConfirmActionClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    protected void onData(int code, String msg, RemoveJoiner data) {
        owner.fragment.dismissLoadingDialog();
        AwardJoinInfo selectJoinInfo = null;
        ArrayList<AwardJoinInfo> list = owner.fragment.adapter.getJoinList();
        // The loop keeps the last checked row. If none is checked, no row is removed, but the
        // screen still leaves check mode.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheckJoinList()) {
                selectJoinInfo = list.get(i);
            }
        }
        if (selectJoinInfo != null) {
            list.remove(selectJoinInfo);
        }

        owner.fragment.actionBar.showRightButton();
        owner.fragment.actionBar.setLeftButtonText(R.drawable.v2_btn_platform_back);
        owner.fragment.adapter.setCheckMode(false);
        owner.fragment.adapter.setAllowPraise(true);
        owner.fragment.operationsLayout.setVisibility(View.GONE);
        owner.fragment.adapter.notifyDataSetChanged();
        // The label joins a string resource, a literal text and the count in brackets, so with 2
        // removals left it ends in (2).
        owner.fragment.removeJoinerText.setText(EngagementApp.getInstance().getResources()
                .getString(R.string.string_1088) + "移除悬赏(" + data.getRemoveTimes() + ")");
        owner.fragment.removeTimes = data.getRemoveTimes();
    }

    @Override
    protected void onError(int code, String msg) {
        owner.fragment.dismissLoadingDialog();
        ToastUtil.showToast(owner.fragment.getActivity(), msg);
    }
}
