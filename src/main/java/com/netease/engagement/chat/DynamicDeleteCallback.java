/*
 * Result handler for the delete-dynamic request started by DeleteDynamicClickListener. Both
 * outcomes post a TimedFlagState on the default EventBus and show a toast through the listener's
 * renderer context.
 */
package com.netease.engagement.chat;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.TimedFlagState;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.DynamicDetailResult;

class DynamicDeleteCallback extends LifecycleCallback<DynamicDetailResult> {
    final DeleteDynamicClickListener holder;

    DynamicDeleteCallback(DeleteDynamicClickListener holder) {
        this.holder = holder;
    }

    @Override
    protected void onData(int resId, String url, DynamicDetailResult data) {
        TimedFlagState state = new TimedFlagState(true);
        // Only success carries the deleted dynamicId as the value. Failure posts false with no
        // value and shows the server's error string as a toast.
        state.setValue(holder.dynamicId);
        EventBus.getDefault().post(state);
        ToastUtil.showToastIfNotEmpty(holder.holder.context, holder.holder.context.getResources().getString(R.string.dynamic_delete_suc_tip));
    }

    @Override
    protected void onError(int errCode, String errStr) {
        TimedFlagState state = new TimedFlagState(false);
        EventBus.getDefault().post(state);
        ToastUtil.showToastIfNotEmpty(holder.holder.context, errStr);
    }
}
