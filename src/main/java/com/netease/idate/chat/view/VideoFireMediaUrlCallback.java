/*
 * Receives the media URL that VideoFireFragment requests. A usable URL is stored on the message
 * and the fragment, the cover is enabled and the message is dispatched. Anything else ends with
 * the dialog closed and a toast.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.MessageHelper;
import com.netease.service.protocol.meta.MediaUrlResult;
import com.netease.util.PDEEngine;

class VideoFireMediaUrlCallback extends LifecycleCallback<MediaUrlResult> {

    final VideoFireFragment fragment;

    VideoFireMediaUrlCallback(VideoFireFragment fragment, Fragment host) {
        super(host);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String desc, MediaUrlResult data) {

        // The server value is decoded before use. An empty result closes the loading dialog and
        // shows the server's description as a toast.
        String videoUrl = PDEEngine.decode(data.getMediaUrl());
        if (!TextUtils.isEmpty(videoUrl)) {
            MessageHelper.setMessageAttach(fragment.messageInfo, videoUrl);
            fragment.messageInfo.setMediaUrl(videoUrl);
            fragment.videoUrl = videoUrl;

            // Needs the fragment's views to exist; until this point the cover stays unclickable,
            // since initViews disables it while videoUrl is empty.
            fragment.videoImage.setClickable(true);
            fragment.dismissLoadingDialog();
            MessageHelper.dispatchMessage(fragment.messageInfo);
        } else {
            fragment.dismissLoadingDialog();
            ToastUtil.showToast(fragment.getActivity(), desc);
        }
    }

    /**
     * Network and server errors end the same way as an empty URL.
     */
    @Override
    protected void onError(int code, String desc) {
        fragment.dismissLoadingDialog();
        ToastUtil.showToast(fragment.getActivity(), desc);
    }
}
