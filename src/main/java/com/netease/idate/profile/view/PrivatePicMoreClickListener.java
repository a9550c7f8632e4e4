/*
 * Opens the private picture viewer from the "more" entry, passing the full private picture list
 * with a fixed position of 10 rather than a tapped index.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

class PrivatePicMoreClickListener implements View.OnClickListener {
    final FragmentUserPageGirl fragment;

    PrivatePicMoreClickListener(FragmentUserPageGirl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same copy as the single-picture click: a fresh list holding the detail's picture
        // objects.
        ArrayList<PictureInfo> privatePicList = new ArrayList<>();
        for (PictureInfo pic : fragment.userInfoDetail.getPrivatePicList()) {
            privatePicList.add(pic);
        }
        ActivityPrivateVideoImage.start(fragment, String.valueOf(fragment.userInfo.uid),
                fragment.userInfo.certStatus, privatePicList, 10, null);
    }
}
