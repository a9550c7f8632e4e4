/*
 * Click handler for the create-group entry. It asks the API whether a group may be created and
 * opens the group chat screen when the request succeeds. Error code 2114 gets a two-button dialog
 * with the server message. Every other error code is shown as a toast.
 */
package com.netease.idate.home.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.group.view.ActivityGroupChat;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.helper.DensityUtils;

class CreateGroupClickListener implements View.OnClickListener {
    final ChatListFragment host;
    
    CreateGroupClickListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        IdateApi.getInstance().checkCreate(
                new LifecycleCallback<Object>(host) {
                    @Override
                    protected void onData(int code, String message, Object result) {
                        ActivityGroupChat.start(host.getActivity());
                    }

                    @Override
                    protected void onError(int code, String message) {
                        if (code == 2114) {
                            // The dialog has no title. Its text is the server message, and its two
                            // buttons are labelled with the upgrade and close strings. The
                            // listener below decides what each button does.
                            DensityUtils.createDialog(host.getActivity(),
                                    null,
                                    message,
                                    host.getString(R.string.upgrade_common),
                                    host.getString(R.string.close),
                                    new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each dialog button's tag must be an Integer. Only the button
                                    // tagged BUTTON_NEGATIVE opens the VIP charge page.
                                    if((Integer) v.getTag() == DialogInterface.BUTTON_NEGATIVE) {
                                        // Opens the VIP charge page with source argument 4. The
                                        // other button does nothing here beyond what the dialog
                                        // itself does.
                                        ActivityWeb.startVipCharge(host.getActivity(), 4);
                                    }
                                }
                            }, true, false).show();
                        } else {
                            ToastUtil.showToast(host.getActivity(), message);
                        }
                    }
                });
    }
}
