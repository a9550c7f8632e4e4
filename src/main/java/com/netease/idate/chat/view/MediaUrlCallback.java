/*
 * Receives the audio url for AudioFragment through a CheckedCallback, which hands valid data to
 * onValidData. A usable url is stored on the message and downloaded, and the result reaches
 * MediaStateListener, registered in AudioFragment.onCreate. Every outcome dismisses the loading
 * dialog, and each failure also shows the server message as a toast.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.helper.MessageHelper;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.MediaUrlResult;
import com.netease.util.PDEEngine;

class MediaUrlCallback extends CheckedCallback<MediaUrlResult> {
    final AudioFragment fragment;

    MediaUrlCallback(AudioFragment fragment, Fragment owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onValidData(int code, String message, MediaUrlResult data) {
        this.handleMediaUrl(code, message, data);
    }

    protected void handleMediaUrl(int code, String message, MediaUrlResult result) {
        // The returned url is decoded with PDEEngine before use. An empty result only dismisses
        // the loading dialog and shows the server message.
        String mediaUrl = PDEEngine.decode(result.getMediaUrl());
        if (!TextUtils.isEmpty(mediaUrl)) {
            MessageHelper.setMessageAttach(this.fragment.message, mediaUrl);
            // The url is set on the message before download reads it back.
            this.fragment.message.setMediaUrl(mediaUrl);
            ProtocolManager.getInstance().download(this.fragment.message.getMediaUrl());
            this.fragment.dismissLoadingDialog();
            MessageHelper.dispatchMessage(this.fragment.message);
        } else {
            this.fragment.dismissLoadingDialog();
            ToastUtil.showToast(this.fragment.getActivity(), message);
        }

    }

    /**
     * No download is started here, so MediaStateListener is not reached and the play button stays
     * as initViews left it.
     */
    @Override
    protected void onError(int code, String message) {
        this.fragment.dismissLoadingDialog();
        ToastUtil.showToast(this.fragment.getActivity(), message);
    }
}
