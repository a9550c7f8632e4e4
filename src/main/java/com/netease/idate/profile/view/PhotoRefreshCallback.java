/*
 * Grid load-more callback: it shows the footer, then calls loadMore, which hides the footer again
 * when the adapter has no more photos.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.engagement.view.RefreshCallback;

class PhotoRefreshCallback implements RefreshCallback {

    final ProfilePhotoFragment work;

    PhotoRefreshCallback(ProfilePhotoFragment work) {
        this.work = work;
    }

    @Override
    public void onRefresh() {
        work.footerView.setVisibility(View.VISIBLE);
        work.loadMore();
    }

}
