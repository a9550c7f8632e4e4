/*
 * Handles the sticker upload response for a StickerPresenter: returned face info is saved to
 * StickerStore, and on both success and error the view's loading is hidden before it hears of the
 * add or sees the error message.
 */
package com.netease.idate.sticker.presenter;

import com.netease.engagement.util.StickerStore;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.FaceInfoWrapper;

class FaceInfoUpdateCallback extends CheckedCallback<FaceInfoWrapper> {

    final StickerPresenter presenter;

    FaceInfoUpdateCallback(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean isValid(FaceInfoWrapper obj) {
        return isValidWrapper(obj);
    }

    @Override
    protected void onValidData(int code, String msg, FaceInfoWrapper obj) {
        onFaceInfoUpdated(code, msg, obj);
    }

    protected boolean isValidWrapper(FaceInfoWrapper wrapper) {
        return wrapper != null && wrapper.getFaceInfo() != null;
    }

    protected void onFaceInfoUpdated(int code, String msg, FaceInfoWrapper wrapper) {
        StickerStore.getInstance().saveFaceInfo(wrapper.getFaceInfo());
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onAddSuccess();
        }
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showError(msg);
        }
    }

}
