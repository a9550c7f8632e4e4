/*
 * Load-more callback for the fragment's list: it shows loadMoreFooter and then calls
 * loadPublicPhotos to fetch more public photos.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.engagement.view.RefreshCallback;

class ProfileRefreshCallback implements RefreshCallback {

    final PersonalDataFragment work;

    ProfileRefreshCallback(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onRefresh() {
        work.loadMoreFooter.setVisibility(View.VISIBLE);
        work.loadPublicPhotos();
    }

}
