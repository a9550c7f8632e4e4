/*
 * Callback a sticker-group screen implements to receive the loaded face group summaries.
 */
package com.netease.idate.sticker;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.util.List;

public interface StickerGroupView extends BaseCallback {
    void onGroupsLoaded(List<FaceGroupShortInfo> groups);
}
