/*
 * Receives the media url for ImageFragment. A non-empty decoded url is stored on the message and
 * in localPath, then shown. An error hides the loading bar, shows the server message and marks the
 * fire as failed. The callback is a LifecycleCallback owned by the fragment.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.MessageHelper;
import com.netease.service.protocol.meta.MediaUrlResult;
import com.netease.util.PDEEngine;

class ImageUrlCallback extends LifecycleCallback<MediaUrlResult> {
    final ImageFragment fragment;

    ImageUrlCallback(ImageFragment fragment, Fragment owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String message, MediaUrlResult result) {
        String mediaUrl = PDEEngine.decode(result.getMediaUrl());
        // An empty decoded url only hides the loading bar and shows the server message.
        if (!TextUtils.isEmpty(mediaUrl)) {
            // localPath must be set before showImage reads it.
            MessageHelper.setMessageAttach(this.fragment.message, mediaUrl);
            this.fragment.message.setMediaUrl(mediaUrl);
            this.fragment.localPath = mediaUrl;
            this.fragment.showImage();
            MessageHelper.dispatchMessage(this.fragment.message);
        } else {
            this.fragment.loadingBar.setVisibility(View.GONE);
            ToastUtil.showToast(this.fragment.getActivity(), message);
        }

    }

    @Override
    protected void onError(int code, String message) {
        ToastUtil.showToast(this.fragment.getActivity(), message);
        this.fragment.loadingBar.setVisibility(View.GONE);
        // onDestroy reads this flag and records a time of 0 for the message.
        this.fragment.fireFailed = true;
    }
}
