/*
 * Receives face info from a server request, stores it in StickerStore and toasts the server
 * message; errors only toast their message. isValid accepts a wrapper only when both it and its
 * face info are non-null.
 */
package com.netease.idate.image.view;

import com.netease.engagement.util.StickerStore;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.FaceInfoWrapper;

class FaceInfoCallback extends CheckedCallback<FaceInfoWrapper> {
    final SingleGalleryView owner;

    FaceInfoCallback(SingleGalleryView owner) {
        this.owner = owner;
    }

    @Override
    protected boolean isValid(FaceInfoWrapper wrapper) {
        return hasFaceInfo(wrapper);
    }

    @Override
    protected void onValidData(int code, String msg, FaceInfoWrapper wrapper) {
        handleSuccess(code, msg, wrapper);
    }

    protected boolean hasFaceInfo(FaceInfoWrapper wrapper) {
        return wrapper != null && wrapper.getFaceInfo() != null;
    }

    /**
     * Calls getFaceInfo without a null check, so it relies on the wrapper passing the same test as
     * hasFaceInfo.
     */
    protected void handleSuccess(int code, String msg, FaceInfoWrapper wrapper) {

        StickerStore.getInstance().saveFaceInfo(wrapper.getFaceInfo());
        ToastUtil.showToastIfNotEmpty(owner.context, msg);

    }

    @Override
    protected void onError(int code, String msg) {
        ToastUtil.showToastIfNotEmpty(owner.context, msg);
    }
}
