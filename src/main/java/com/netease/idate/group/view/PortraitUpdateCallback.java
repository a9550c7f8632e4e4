/*
 * Handles the reply to a portrait change. A non-null result loads its portraitUrl306 into the
 * fragment, shows a success toast and sends the default loop-back. A null result goes to onError
 * as a network error, and errors only show a toast.
 */
package com.netease.idate.group.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GroupEditResult;

class PortraitUpdateCallback extends LifecycleCallback<GroupEditResult> {
    PortraitUpdateCallback(GroupChatFragment fragment, android.support.v4.app.Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    protected void onData(int code, String message, GroupEditResult resultEntity) {
        if (resultEntity != null) {
            fragment.loadPortrait(resultEntity.portraitUrl306);
            ToastUtil.showToastRes(fragment.getActivity(), R.string.setting_success);
            fragment.sendDefaultLoopBack();
        } else {
            onError(-2, fragment.getString(R.string.net_error));
        }
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(fragment.getActivity(), message);
    }
}
