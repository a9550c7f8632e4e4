/*
 * Callback fired when the user removes a downloaded sticker group.
 */
package com.netease.idate.sticker.listener;

import com.netease.share.sticker.model.FaceGroupShortInfo;

public interface FaceGroupRemoveListener {
    void onRemoved(FaceGroupShortInfo info);
}
