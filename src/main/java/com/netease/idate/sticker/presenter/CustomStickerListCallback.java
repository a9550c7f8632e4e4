/*
 * Handles the custom sticker list response for a StickerPresenter. The raw result is saved to
 * StickerStore, and when data arrives the view is told to redraw its stickers; errors go to the
 * view as a message.
 */
package com.netease.idate.sticker.presenter;

import com.netease.common.log.FileLog;
import com.netease.engagement.util.StickerStore;
import com.netease.idate.api.request.LifecycleCallback;
import com.netease.service.protocol.meta.CustomStickerListResult;

class CustomStickerListCallback extends LifecycleCallback<CustomStickerListResult> {

    final StickerPresenter presenter;

    CustomStickerListCallback(StickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, CustomStickerListResult obj) {
        onCustomStickersLoaded(code, msg, obj);
    }

    @Override
    protected void onResultReceived(int code, String msg, CustomStickerListResult obj) {
        onCustomStickerResult(code, msg, obj);
    }

    /**
     * A null result skips the save but is still passed on to super.
     */
    protected void onCustomStickerResult(int code, String msg, CustomStickerListResult result) {
        if (result != null) {
            StickerStore.getInstance().saveCustomStickers(result);
        }
        super.onResultReceived(code, msg, result);
    }

    protected void onCustomStickersLoaded(int code, String msg, CustomStickerListResult result) {
        // A null result only logs, and the view keeps what it already showed.
        if (result != null) {
            // The view is null when the presenter was built without one.
            if (presenter.view != null) {
                presenter.view.showStickers();
            }
        } else {
            FileLog.error("CustomStickerPresenter", "onGetCustomStickerListSuccess result is null");
        }
    }

    @Override
    protected void onError(int code, String msg) {
        if (presenter.view != null) {
            presenter.view.showError(msg);
        }
    }
}
