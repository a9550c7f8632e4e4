/*
 * Receives the sticker group detail response and posts the outcome on the default EventBus instead
 * of calling StickerDetailFragment directly. A FaceGroupHolder wrapping the loaded group goes to
 * subscribers such as StickerDetailFragment.onEvent, which runs on the main thread. Failures are
 * posted as a CodeTextE carrying the code and message.
 */
package com.netease.idate.sticker.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.CodeTextE;
import com.netease.idate.model.FaceGroupHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.FaceGroupInfoWrapper;

class FaceGroupCallback extends CheckedCallback<FaceGroupInfoWrapper> {
    final StickerDetailFragment fragment;

    FaceGroupCallback(StickerDetailFragment stickerDetailFragment, Fragment host) {
        super(host);
        fragment = stickerDetailFragment;
    }

    @Override
    protected void onValidData(int code, String message, FaceGroupInfoWrapper data) {
        onFaceGroupLoaded(code,message,data);
    }

    protected void onFaceGroupLoaded(int code, String message, FaceGroupInfoWrapper faceGroupInfoWrapper) {
        FaceGroupHolder faceGroupHolder = new FaceGroupHolder(faceGroupInfoWrapper.getFaceGroupInfo());
        EventBus.getDefault().post(faceGroupHolder);
    }

    @Override
    protected void onError(int code,String message){
        CodeTextE codeText = new CodeTextE(code,message);
        EventBus.getDefault().post(codeText);
    }
}
