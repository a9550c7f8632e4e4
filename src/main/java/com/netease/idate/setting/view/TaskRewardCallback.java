/*
 * Handles the reply to a reward claim made from TaskClaimClickListener, reaching the fragment
 * through that listener's adapter. Success shows a popup with the server's tips and failure shows
 * a toast. Both paths end in the fragment's onFirstVisible; on success this happens only after the
 * popup closes, through TaskRewardDismissListener.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.setting.model.TaskRewardResult;
import com.netease.service.helper.DensityUtils;

class TaskRewardCallback extends LifecycleCallback<TaskRewardResult> {

    final TaskClaimClickListener owner;

    TaskRewardCallback(TaskClaimClickListener listener, Fragment fragment) {
        super(fragment);

        owner = listener;
    }

    @Override
    protected void onData(int httpCode, String errorMsg, TaskRewardResult ret) {
        // Null tips become an empty string, so the popup is given text rather than null.
        DensityUtils.showPopupDialog(owner.adapter.fragment.getActivity(),
                ret.getTips() != null ? ret.getTips() : "",
                R.drawable.v2_icon_popup_acknowledge, new TaskRewardDismissListener(this));
    }

    @Override
    protected void onError(int httpCode, String errorMsg) {
        ToastUtil.showToast(owner.adapter.fragment.getActivity(), errorMsg);
        owner.adapter.fragment.onFirstVisible();
    }

}
