/*
 * Pia change listener that the image browser uses in fullMode. It applies each change directly to
 * the renderer's DynamicInfo photo list and rebinds the renderer so the item redraws. Adds are
 * matched by photo index and URL, while removals and id updates are matched by Pia id.
 */
package com.netease.engagement.chat;

import android.text.TextUtils;

import com.netease.service.protocol.meta.PiaInfo;

import java.util.ArrayList;
import java.util.List;

class PiaInfoUpdater implements PiaInfoListener {
    final PhotoClickListener holder;

    PiaInfoUpdater(PhotoClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void addPiaInfo(int photoIndex, String photoUrl, PiaInfo piaInfo) {
        // An empty URL, an out-of-range index or a URL that differs from the photo at that index
        // drops the add, so a Pia is only attached to the photo it was made for.
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        if (photoIndex >= holder.adapter.holder.info.photoInfoList.size() || !photoUrl.equals(holder.adapter.holder.info.photoInfoList.get(photoIndex).getPhotoUrl())) {
            return;
        }
        // The entry's Pia list must be non-null here, whereas the remove and update methods skip
        // null lists.
        holder.adapter.holder.info.photoInfoList.get(photoIndex).getPiaInfoList().add(piaInfo);
        holder.adapter.holder.bind(holder.adapter.holder.info);
    }

    @Override
    public void removePiaInfo(long pid) {
        for (int j = 0; j < holder.adapter.holder.info.photoInfoList.size(); j++) {
            if (holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList() != null) {
                for (int i = 0; i < holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().size(); i++) {
                    // After a removal, i steps back so the element that shifted into slot i is
                    // checked too. A rebind runs once per removed entry.
                    if (holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().get(i).id == pid) {
                        holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().remove(i);
                        i--;
                        holder.adapter.holder.bind(holder.adapter.holder.info);
                    }
                }
            }
        }
    }

    @Override
    public void removePiaInfos(List<Long> pids) {
        boolean needRefresh = false;
        for (int j = 0; j < holder.adapter.holder.info.photoInfoList.size(); j++) {
            // Matches are gathered first and then removed with removeAll, so the list is not
            // changed while being indexed. The rebind runs once, and only if something was
            // removed.
            List<PiaInfo> needRemoveList = new ArrayList<PiaInfo>();

            if (holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList() != null) {
                for (int i = 0; i < holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().size(); i++) {
                    if (pids.contains(holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().get(i).id)) {
                        needRemoveList.add(holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().get(i));
                    }
                }

                if (needRemoveList.size() > 0) {
                    holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().removeAll(needRemoveList);
                    needRefresh = true;
                }
            }
        }
        if (needRefresh) {
            holder.adapter.holder.bind(holder.adapter.holder.info);
        }
    }

    @Override
    public void updatePiaInfoId(long localId, long remoteId) {
        for (int j = 0; j < holder.adapter.holder.info.photoInfoList.size(); j++) {
            if (holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList() != null) {
                for (int i = 0; i < holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().size(); i++) {
                    // The local id is replaced in place by the remote id with no rebind. Every
                    // entry holding that local id, on any photo, is updated.
                    if (holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().get(i).id == localId) {
                        holder.adapter.holder.info.photoInfoList.get(j).getPiaInfoList().get(i).id = remoteId;
                    }
                }
            }
        }
    }
}
