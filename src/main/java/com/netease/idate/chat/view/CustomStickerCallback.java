/*
 * Receives the custom sticker list and stores it in CustomFaceManager. Both onResultReceived,
 * through saveStickerList, and onData, through onStickerListLoaded, push a non-null result into
 * the manager, so a response that reaches both updates it twice. Errors are shown as a toast on
 * the owner's activity.
 */
package com.netease.idate.chat.view;

import com.netease.common.log.FileLog;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.CustomStickerListResult;

class CustomStickerCallback extends LifecycleCallback<CustomStickerListResult> {
    final ChatSessionFragment owner;

    CustomStickerCallback(ChatSessionFragment owner, android.support.v4.app.Fragment host) {
        super(host);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, CustomStickerListResult result) {
        onStickerListLoaded(code, message, result);
    }

    @Override
    protected void onResultReceived(int code, String message, CustomStickerListResult result) {
        saveStickerList(code, message, result);
    }

    /**
     * The list is stored before delegating, so the superclass handles the result only after the
     * manager is updated; dropping the super call would skip that handling.
     */
    protected void saveStickerList(int code, String message, CustomStickerListResult result) {
        if (result != null) {
            CustomFaceManager.getInstance().updateCustomStickers(result);
        }
        super.onResultReceived(code, message, result);
    }

    /**
     * Unlike saveStickerList, a null result here is written to the file log rather than passed
     * over silently.
     */
    protected void onStickerListLoaded(int code, String message, CustomStickerListResult result) {
        if (result != null) {
            CustomFaceManager.getInstance().updateCustomStickers(result);
        } else {
            FileLog.error("CustomStickerPresenter", "onGetCustomStickerListSuccess result is null");
        }
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        ToastUtil.showToast(this.owner.getActivity(), errMsg);
    }
}
