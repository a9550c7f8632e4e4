/*
 * Handles the reply to a portrait upload. A non-null result loads portraitUrl306, shows the
 * upload-success toast and sends the default loop-back, while a null result becomes a network
 * error. It differs from the update reply by dismissing the fragment's loading dialog on both
 * paths.
 */
package com.netease.idate.group.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GroupEditResult;

class PortraitUploadCallback extends LifecycleCallback<GroupEditResult> {
    PortraitUploadCallback(GroupChatFragment fragment, android.support.v4.app.Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    protected void onData(int code, String message, GroupEditResult resultEntity) {
        if (resultEntity != null){
            fragment.dismissLoadingDialog();
            fragment.loadPortrait(resultEntity.portraitUrl306);
            ToastUtil.showToastRes(fragment.getActivity(), R.string.upload_pic_suc);
            fragment.sendDefaultLoopBack();
        } else {
            onError(-2, fragment.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        // The loading dialog is also dismissed here, so a failed or empty upload reply does not
        // leave it showing.
        fragment.dismissLoadingDialog();
        ToastUtil.showToast(fragment.getActivity(), message);
    }
}
