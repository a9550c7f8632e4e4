/*
 * Applies one page of the picture list to the fragment. It clears the loading flag, creates the
 * pager adapter on first use, merges the returned pictures and updates paging state.
 */
package com.netease.idate.profile.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfos;

import java.util.Arrays;
import java.util.List;

class PictureListCallback extends LifecycleCallback<PictureInfos> {

    final PrivatePhotoFragment owner;

    PictureListCallback(PrivatePhotoFragment owner, Fragment host) {
        super(host);
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, PictureInfos data) {
        if (data == null) return;
        owner.loading = false;
        owner.totalCount = data.getTotalCount();

        // Redraws the buttons for the current position from the pictures already held, before the
        // new page is merged.
        owner.showPicture(owner.position);
        // Set before setupAdapter so a newly created adapter gets this display mode. An existing
        // adapter keeps its own.
        owner.freeTimes = data.getFreeTimes();
        owner.setupAdapter();
        if (data.getPictureInfos().length > 0) {
            List<PictureInfo> pictureInfos = Arrays.asList(data.getPictureInfos());
            // Merges only while the local list is short of the total. Page 1 replaces the list and
            // later pages append. For example, with 20 held and a total of 40, page 2 adds 20 and
            // moves pageIndex to 3.
            if (owner.pictureInfos.size() < data.getTotalCount()) {
                if (owner.pageIndex != 1) {
                    owner.pictureInfos.addAll(pictureInfos);
                    owner.adapter.addUrls(owner.collectPictureUrls(pictureInfos));
                } else {
                    owner.pictureInfos.clear();
                    owner.pictureInfos.addAll(pictureInfos);
                    owner.adapter.addUrls(owner.collectPictureUrls(pictureInfos));
                }
                owner.pageIndex++;
            }
        }
        owner.pageNumText.setText(String.valueOf(owner.position + 1) + "/" + data.getTotalCount());
        // fewer than 20 pictures returned: nothing more to load
        if (data.getPictureInfos().length < 20) {
            owner.hasMore = false;
        }
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        // Clearing loading lets loadMoreIfNeeded retry. The adapter is still built, so the
        // pictures handed in at creation stay visible.
        owner.loading = false;
        owner.setupAdapter();
        owner.showPicture(owner.position);
        ToastUtil.showToast(owner.getActivity(), errorMessage);
    }
}
