/*
 * Handles the server reply to the delete request sent by DynamicDeleteClickListener, reading the
 * fragment and id back through that listener. Both outcomes show a toast and post a TimedFlagState
 * on the default EventBus: true carrying the deleted id on success, false on failure.
 */
package com.netease.idate.dynamic.view;

import com.netease.date.R;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.TimedFlagState;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.DynamicDetailResult;

class DynamicDeleteCallback extends LifecycleCallback<DynamicDetailResult> {
    final DynamicDeleteClickListener parent;

    DynamicDeleteCallback(DynamicDeleteClickListener clickListener) {
        parent = clickListener;
    }

    @Override
    protected void onData(int code, String msg, DynamicDetailResult dynamicDetailResult) {
        //成功
        TimedFlagState flagState = new TimedFlagState(true);
        //删除成功的标记，带上被删除的dynamicId
        ToastUtil.showToastIfNotEmpty(parent.owner.getActivity(), parent.owner.getString(R.string.dynamic_delete_suc_tip));
        flagState.setValue(parent.dynamicId);
        EventBus.getDefault().post(flagState);
    }

    @Override
    protected void onError(int code, String msg) {
        // Shows the server message if it is non-empty; a failure flag carries no id.
        TimedFlagState flagState = new TimedFlagState(false);
        ToastUtil.showToastIfNotEmpty(parent.owner.getActivity(), msg);
        EventBus.getDefault().post(flagState);
    }
}
