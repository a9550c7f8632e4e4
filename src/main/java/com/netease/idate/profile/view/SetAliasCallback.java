/*
 * Handles the reply to a set-alias request for SetAliasClickListener's activity. A non-null result
 * shows the success toast, sends a type-21 loop-back through ProtocolManager, finishes the
 * activity and posts a SetAliasHolder carrying the result on the default EventBus. A null result
 * goes through onError.
 */
package com.netease.idate.profile.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.model.SetAliasHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.SetAliasInfo;

class SetAliasCallback extends LifecycleCallback<SetAliasInfo> {
    SetAliasCallback(SetAliasClickListener page, Activity activity) {
        super(activity);
        this.page = page;
    }

    @Override
    protected void onData(int errStatus, String errMessage, SetAliasInfo data) {
        // A reply with no data is not treated as success even when the request itself completed.
        if (data != null) {
            ToastUtil.showToast(page.activity, EngagementApp.getInstance().getResources()
                    .getString(R.string.string_1012959289));
            // The loop-back and the event are both sent on success only, so listeners never hear
            // of an alias change that returned no data.
            LoopBack loop = new LoopBack();
            loop.setType(21);
            ProtocolManager.getInstance().sendLoopBack(loop);
            page.activity.finish();
            EventBus.getDefault().post(new SetAliasHolder(data));
        } else {
            // Null data reuses the error path with status -2 and the network-error text, so the
            // user sees the same handling as a failed request.
            onError(-2, page.activity.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int errStatus, String errMessage) {
        // Closes the loading dialog and shows the message; the activity is left open.
        page.activity.dismissLoadingDialog();
        ToastUtil.showToast(page.activity, errMessage);
    }

    final SetAliasClickListener page;
}
