package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.album.viewer.view.ActivityImageBrowser;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;

class PublicPicClickListener implements View.OnClickListener {

    final UserPageFragment fragment;
    final int position;

    PublicPicClickListener(UserPageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The browser takes an ArrayList; position indexes this copy, so it must be below the
        // array length.
        ArrayList<PictureInfo> list = new ArrayList<>();
        PictureInfo[] pictures = fragment.userDetail.getPublicPicList();
        for (PictureInfo picture : pictures) {
            list.add(picture);
        }
        ActivityImageBrowser.start(fragment.getActivity(), list, position,
                false, fragment.userInfo.uid, true);
    }
}
