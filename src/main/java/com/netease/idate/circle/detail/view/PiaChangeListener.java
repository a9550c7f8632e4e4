/*
 * Keeps the pia list of the party photo shown by the list fragment in step with edits made on the
 * pia choice screen. It handles adds for the matching photo url, id changes, single removals and
 * batch removals. Each method reaches the list through the fragment's presenter, whose list info
 * must already hold party info with photo info. Only batch removal refreshes the official circle
 * view afterwards.
 */
package com.netease.idate.circle.detail.view;

import android.text.TextUtils;

import com.netease.engagement.chat.PiaInfoListener;
import com.netease.service.protocol.meta.PiaInfo;

import java.util.ArrayList;
import java.util.List;

class PiaChangeListener implements PiaInfoListener {

    final PiaPickClickListener parent;

    PiaChangeListener(PiaPickClickListener parent) {
        this.parent = parent;
    }

    public void addPiaInfo(int code, String url, PiaInfo piaInfo) {
        // Only pia for the photo currently shown are added; an empty url or a different one is
        // dropped.
        if (!TextUtils.isEmpty(url) && url.equals(this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPhotoUrl())) {
            this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().add(piaInfo);
        }

    }

    public void updatePiaInfoId(long oldId, long newId) {
        if (this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList() != null) {
            for (int index = 0; index < this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().size(); ++index) {
                // Every entry with the old id gets the new id, not just the first one found.
                if (this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(index).id == oldId) {
                    this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(index).id = newId;
                }
            }
        }

    }

    public void removePiaInfo(long piaId) {
        if (this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList() != null) {
            for (int index = 0; index < this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().size(); ++index) {
                if (this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(index).id == piaId) {
                    this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().remove(index);
                    // Stepping the index back means the element that shifted into this slot is
                    // checked too, e.g. adjacent matches at 2 and 3 are both removed.
                    --index;
                }
            }
        }

    }

    public void removePiaInfos(List<Long> piaIds) {
        // Matches are collected first and removed together, so the list is not changed while it is
        // being walked.
        ArrayList toRemove = new ArrayList();
        if (this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList() != null) {
            for (int index = 0; index < this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().size(); ++index) {
                // The id is boxed so that contains compares it against the Long values in piaIds.
                if (piaIds.contains(Long.valueOf(this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(index).id))) {
                    toRemove.add(this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().get(index));
                }
            }
        }

        // If no id matched, nothing is removed and the view is not refreshed.
        if (toRemove.size() > 0) {
            this.parent.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList().removeAll(toRemove);
            this.parent.fragment.refreshOfficialCircle();
        }

    }
}
