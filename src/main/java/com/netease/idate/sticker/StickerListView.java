/*
 * Callback for a sticker list screen. It receives the loaded face groups and the outcome of
 * selecting a sticker: id, download state and message.
 */
package com.netease.idate.sticker;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.util.List;

public interface StickerListView extends BaseCallback {
    void onStickersLoaded(List<FaceGroupShortInfo> stickers);

    void onStickerSelected(String stickerId, int downState, String message);
}
