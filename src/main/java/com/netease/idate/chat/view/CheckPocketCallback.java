/*
 * Receives the pocket check result for LuckyButtonClickListener. On success, it posts the result
 * on the default EventBus as a CheckPocketHolder and has the owner's fragment show the pocket
 * dialog.
 */
package com.netease.idate.chat.view;

import com.netease.framework.widget.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.CheckPocketHolder;
import com.netease.idate.model.CodeValuePair;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.CheckPocket;

class CheckPocketCallback extends LifecycleCallback<CheckPocket> {

    final LuckyButtonClickListener owner;

    CheckPocketCallback(LuckyButtonClickListener owner,
                        android.support.v4.app.Fragment lifecycle) {
        super(lifecycle);
        this.owner = owner;
    }

    @Override
    protected void onData(int status, String message, CheckPocket data) {
        CheckPocketHolder holder = new CheckPocketHolder(data);
        EventBus.getDefault().post(holder);
        owner.fragment.showPocketDialog(data);
    }

    @Override
    protected void onError(int status, String message) {
        // On error, it posts the status and message as a CodeValuePair. It then closes the loading
        // dialog, toasts the message and sets canClick back to true so the button responds again.
        CodeValuePair what = new CodeValuePair(status, message);
        EventBus.getDefault().post(what);
        owner.fragment.dismissLoadingDialog();
        ToastUtil.showToast(owner.fragment.getActivity(), message);
        owner.fragment.canClick = true;
    }
}
