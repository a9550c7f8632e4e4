/*
 * Keeps the PiaInfo list of the current photo in step with add, id-update and remove events, and
 * redraws the host's official circle after changes. Every method reaches that list through the
 * same getter chain on host.presenter.listInfo, so edits here are seen by anything else reading
 * it. Adds are filtered by photo URL; id updates and removals match entries by their id field.
 */
package com.netease.idate.circle.detail.view;

import android.text.TextUtils;

import com.netease.engagement.chat.PiaInfoListener;
import com.netease.service.protocol.meta.PiaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature {@link PiaInfoListener}
 */
class PiaInfoChangeListener implements PiaInfoListener {
    final CircleDynamicListFragment host;

    PiaInfoChangeListener(CircleDynamicListFragment host) {
        this.host = host;
    }


    @Override
    public void addPiaInfo(int photoIndex, String photoUrl, PiaInfo piaInfo) {

        // Only a PiaInfo for the same URL as the current photo is appended. An empty or different
        // URL is ignored and triggers no redraw.
        if (!TextUtils.isEmpty(photoUrl) && photoUrl.equals(host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPhotoUrl())) {
            host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().add(piaInfo);
            host.refreshOfficialCircle();
        }


    }

    @Override
    public void updatePiaInfoId(long clientId, long id) {

        // Replaces a client-side id with the server id in every matching entry. No redraw is
        // requested here, since only ids change.
        if (host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList() != null) {
            for (int i = 0; i < host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().size(); i++) {
                if (host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(i).id == clientId) {
                    host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(i).id = id;
                }
            }
        }
    }

    @Override
    public void removePiaInfo(long id) {

        if (host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList() != null) {
            for (int i = 0; i < host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().size(); i++) {
                if (host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(i).id == id) {
                    // After a removal the next element shifts into slot i, so i is stepped back to
                    // examine it on the next pass instead of skipping it.
                    host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().remove(i);
                    i--;

                }
                // This redraw sits inside the loop, so it runs once for each pass over the list,
                // whether or not that pass removed anything.
                host.refreshOfficialCircle();

            }
        }
    }

    @Override
    public void removePiaInfos(List<Long> remove) {


        // Matches are gathered first and removed afterwards in one removeAll call, so the list is
        // not changed while it is being indexed.
        List<PiaInfo> piaInfoList = new ArrayList<>();
        if (host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList() != null) {
            for (int i = 0; i < host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().size(); i++) {
                if (remove.contains(host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(i).id)) {
                    piaInfoList.add(host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(i));

                }

            }
        }
        // The redraw happens only when at least one id in remove matched an entry.
        if (piaInfoList.size() > 0) {
            host.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().removeAll(piaInfoList);
            host.refreshOfficialCircle();
        }
    }
}
