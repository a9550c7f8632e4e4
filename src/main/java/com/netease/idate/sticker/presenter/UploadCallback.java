/*
 * Handles the delete-faces response for a StickerPresenter: success reloads the custom sticker
 * list and calls the view's onUploadSuccess, errors show the message, and progress is hidden when
 * the call finishes.
 */
package com.netease.idate.sticker.presenter;

import com.netease.idate.api.request.LifecycleCallback;

class UploadCallback extends LifecycleCallback<Object> {

    final StickerPresenter presenter;

    UploadCallback(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object obj) {
        presenter.loadCustomStickers();
        if (presenter.view != null) {
            presenter.view.onUploadSuccess();
        }
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.view != null) {
            presenter.view.showError(msg);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.hideProgress();
        }
    }

}
