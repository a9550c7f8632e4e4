/*
 * Handles the reply to the join request sent for a viewer who is not a member. On success it
 * ignores the reply body, opens the chat session built from the fragment's current groupInfo,
 * sends the default loop-back and closes the screen. On error it shows a toast; code 2103 triggers
 * refreshAfterDelay, while any other code closes the screen.
 */
package com.netease.idate.group.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.net.request.LifecycleCallback;

class JoinGroupCallback extends LifecycleCallback<Object> {
    JoinGroupCallback(GroupChatClickListener listener, android.support.v4.app.Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.listener = listener;
    }

    final GroupChatClickListener listener;

    @Override
    protected void onData(int code, String message, Object resultEntity) {
        ActivitySession.start(listener.fragment.getActivity(),
                listener.fragment.toGroupInfo(listener.fragment.groupInfo));
        listener.fragment.sendDefaultLoopBack();
        listener.fragment.getActivity().finish();
    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(listener.fragment.getActivity(), message);
        if (code == 2103) {
            listener.fragment.refreshAfterDelay();
        } else {
            listener.fragment.getActivity().finish();
        }
    }
}
