/*
 * Handles the reorder-faces response for a StickerPresenter: success resets the last sync time,
 * reloads the custom sticker list and reports the save, errors go to the view, and progress is
 * hidden when the call finishes.
 */
package com.netease.idate.sticker.presenter;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.prefs.AppSettings;

class SaveCallback extends LifecycleCallback<Object> {

    final StickerPresenter presenter;

    SaveCallback(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object obj) {
        AppSettings.setLastSyncTime(0L);
        presenter.loadCustomStickers();
        if (presenter.view != null) {
            presenter.view.onSaveSuccess();
        }
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.view != null) {
            presenter.view.showError(msg);
        }
    }

    @Override
    protected boolean isAlive() {
        return !presenter.stopped;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.hideProgress();
        }
    }

}
