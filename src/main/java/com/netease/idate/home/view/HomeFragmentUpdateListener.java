/*
 * Shows a non-cancelable-style updating dialog on the fragment while an upload runs and dismisses
 * it when the upload finishes; HomeFragment hands it to PictureUploader in onCreate.
 */
package com.netease.idate.home.view;

import com.netease.date.R;
import com.netease.idate.d.yixinadd.UploadListener;

class HomeFragmentUpdateListener implements UploadListener{
    final HomeFragment homeFragment;

    HomeFragmentUpdateListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onUploadStart() {
        this.homeFragment.showDialog(null, this.homeFragment.getString(R.string.common_tip_is_updating), false);
    }

    @Override
    public void onUploadFinish() {
        this.homeFragment.dismissLoadingDialog();
    }
}
