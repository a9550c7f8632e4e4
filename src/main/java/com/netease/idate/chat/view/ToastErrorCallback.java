/*
 * Callback for the server-side delete that ChatLoopBackHandler sends for private messages. Success
 * is ignored, and failure shows the server text as a toast.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class ToastErrorCallback extends LifecycleCallback<JsonElement> {
    final ChatLoopBackHandler loopBackHandler;

    ToastErrorCallback(ChatLoopBackHandler chatLoopBackHandler, Fragment host) {
        super(host);
        this.loopBackHandler = chatLoopBackHandler;
    }

    @Override
    protected void onData(int i, String str, JsonElement response) {
    }

    @Override
    protected void onError(int i, String str) {
        ToastUtil.showToast(this.loopBackHandler.chatView.getActivity(), str);
    }
}
