/*
 * Receives the server reply to the create-group request made from GroupChatClickListener. A reply
 * with group info opens the new group's chat session, sends the default loop-back and closes the
 * screen. An empty reply goes to onError with the network-error text, which shows it as a toast.
 */
package com.netease.idate.group.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.group.model.protocol.AddGroupChatEntity;
import com.netease.idate.net.request.LifecycleCallback;

class CreateGroupCallback extends LifecycleCallback<AddGroupChatEntity> {
    CreateGroupCallback(GroupChatClickListener listener, android.support.v4.app.Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.listener = listener;
    }

    final GroupChatClickListener listener;

    @Override
    protected void onData(int code, String message, AddGroupChatEntity resultEntity) {
        // A reply that arrives after the fragment is detached is ignored, because getActivity and
        // getString need an attached fragment.
        if (listener.fragment.isAdded()){
            if (resultEntity != null && resultEntity.getGroupInfo() != null) {
                // Clearing submitted lets the create button send again; the click listener sets it
                // before sending to block repeat taps.
                listener.fragment.submitted = false;
                ActivitySession.start(listener.fragment.getActivity(),
                        listener.fragment.toGroupInfo(resultEntity.getGroupInfo()));
                listener.fragment.sendDefaultLoopBack();
                listener.fragment.getActivity().finish();
            } else {
                onError(-2, listener.fragment.getString(R.string.net_error));
            }
        }
    }

    @Override
    protected void onError(int code, String message) {
        if (listener.fragment.isAdded()) {
            listener.fragment.submitted = false;
            ToastUtil.showToast(listener.fragment.getActivity(), message);
        }
    }
}
