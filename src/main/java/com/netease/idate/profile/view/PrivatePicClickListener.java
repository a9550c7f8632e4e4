/*
 * Opens the private picture viewer at the tapped picture, whose index comes from the view's tag.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

class PrivatePicClickListener implements View.OnClickListener {
    final FragmentUserPageGirl fragment;

    PrivatePicClickListener(FragmentUserPageGirl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a missing tag fails the unboxing with a
        // NullPointerException.
        int position = (Integer) v.getTag();
        // A new list holding the same picture objects is passed, so the viewer gets a list
        // separate from the detail's own list.
        ArrayList<PictureInfo> privatePicList = new ArrayList<>();
        for (PictureInfo pic : fragment.userInfoDetail.getPrivatePicList()) {
            privatePicList.add(pic);
        }
        ActivityPrivateVideoImage.start(fragment, String.valueOf(fragment.userInfo.uid),
                fragment.userInfo.certStatus, privatePicList, position, null);
    }
}
