/*
 * Removes a group the user deleted: drops it from StickerManager's group list and categories,
 * deletes its files, then rebuilds the manager's list from disk.
 */
package com.netease.idate.sticker.presenter;

import android.text.TextUtils;

import com.netease.idate.sticker.listener.FaceGroupRemoveListener;
import com.netease.share.sticker.model.FaceGroupShortInfo;
import com.netease.share.sticker.model.StickerManager;

import java.util.Iterator;

class ManagerRemoveListener implements FaceGroupRemoveListener {

    final FaceGroupManager manager;

    ManagerRemoveListener(FaceGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRemoved(FaceGroupShortInfo info) {
        Iterator iterator = StickerManager.getInstance().getFaceGroups().listIterator();
        while (iterator.hasNext()) {
            FaceGroupShortInfo object = (FaceGroupShortInfo) iterator.next();
            // TextUtils.equals treats two null ids as equal; only the first match is removed.
            if (TextUtils.equals(object.id, info.id)) {
                iterator.remove();
                break;
            }
        }
        StickerManager.getInstance().removeCategory(info.id);
        // Files go before reload so the rescan no longer finds this group's json.
        manager.deleteFaceGroupFiles(info);
        manager.reload();
    }

}
