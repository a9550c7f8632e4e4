/*
 * Click handler for the photo action bar's left button; it delegates straight to the fragment's
 * goBack.
 */
package com.netease.idate.profile.view;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {

    final ProfilePhotoFragment work;

    PhotoBackClickListener(ProfilePhotoFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.goBack();
    }

}
