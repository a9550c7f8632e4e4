/*
 * Handles the response to collecting a face by id for a StickerPresenter: a wrapper carrying face
 * info is saved to StickerStore and the view notified, while errors reach the view as a message.
 */
package com.netease.idate.sticker.presenter;

import com.netease.engagement.util.StickerStore;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.FaceInfoWrapper;

class FaceInfoCallback extends CheckedCallback<FaceInfoWrapper> {

    final StickerPresenter presenter;

    FaceInfoCallback(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean isValid(FaceInfoWrapper obj) {
        return isValidWrapper(obj);
    }

    @Override
    protected void onValidData(int code, String msg, FaceInfoWrapper obj) {
        onFaceInfoLoaded(code, msg, obj);
    }

    protected boolean isValidWrapper(FaceInfoWrapper wrapper) {
        return wrapper != null && wrapper.getFaceInfo() != null;
    }

    protected void onFaceInfoLoaded(int code, String msg, FaceInfoWrapper wrapper) {
        StickerStore.getInstance().saveFaceInfo(wrapper.getFaceInfo());
        if (presenter.view != null) {
            presenter.view.onFaceInfoLoaded();
        }
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.view != null) {
            presenter.view.showError(msg);
        }
    }

}
