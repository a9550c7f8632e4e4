/*
 * Result handler for the remove request started by DeleteConfirmClickListener. Both outcomes post
 * a LongFlagState on the default EventBus and show a toast through the renderer's context.
 */
package com.netease.engagement.chat;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.LongFlagState;
import org.greenrobot.eventbus.EventBus;

class DynamicRemoveCallback extends LifecycleCallback {
    final DeleteConfirmClickListener holder;

    DynamicRemoveCallback(DeleteConfirmClickListener holder) {
        this.holder = holder;
    }

    @Override
    protected void onData(int resId, String url, Object data) {
        LongFlagState state = new LongFlagState(true);
        // On success the state's value is the listener's uid. Failure posts false with no value
        // and shows the server's error string as a toast.
        state.setValue(holder.uid);

        EventBus.getDefault().post(state);
        ToastUtil.showToastIfNotEmpty(holder.holder.context, holder.holder.context.getResources().getString(R.string.dynamic_remove_suc_tip));
    }

    @Override
    protected void onError(int errCode, String errStr) {
        LongFlagState state = new LongFlagState(false);
        EventBus.getDefault().post(state);
        ToastUtil.showToastIfNotEmpty(holder.holder.context, errStr);
    }
}
