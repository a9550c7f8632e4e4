/*
 * Receives the face group info request made after a sticker zip is unpacked and posts the outcome
 * on the default EventBus. Valid data becomes a FaceGroupHolder built from the returned group
 * info; an error becomes a CodeTextE with the error code and message.
 */
package com.netease.engagement.chat;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.CodeTextE;
import com.netease.idate.model.FaceGroupHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.FaceGroupInfoWrapper;

class StickerGroupInfoCallback extends CheckedCallback<FaceGroupInfoWrapper> {
    final StickerUnzipListener listener;

    StickerGroupInfoCallback(StickerUnzipListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onValidData(int total, String code, FaceGroupInfoWrapper data) {
        onFaceGroupInfo(total, code, data);
    }

    /**
     * Only the wrapper's group info reaches subscribers; total and code are not passed on.
     */
    protected void onFaceGroupInfo(int total, String code, FaceGroupInfoWrapper data) {
        FaceGroupHolder holder = new FaceGroupHolder(data.getFaceGroupInfo());
        EventBus.getDefault().post(holder);
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        CodeTextE event = new CodeTextE(errorCode, errorMsg);
        EventBus.getDefault().post(event);
    }
}
