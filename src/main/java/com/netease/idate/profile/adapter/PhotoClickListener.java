/*
 * Handles a tap on one photo grid cell, reading PhotoGridAdapter's package-private fields to
 * choose where to go. Private photos and videos open the private media viewer when viewing someone
 * else, or the viewer's own album tab on their own profile. Any other picture opens the gallery
 * over allPics, positioned on the tapped picture.
 */
package com.netease.idate.profile.adapter;

import android.view.View;

import com.netease.engagement.util.TouchUtil;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;
import com.netease.idate.profile.view.ActivityPrivateVideoImage;
import com.netease.idate.setting.view.ActivityMyPhoto;
import com.netease.service.protocol.meta.PictureInfo;

class PhotoClickListener implements View.OnClickListener{
    final PhotoGridAdapter adapter;
    final PictureInfo picture;
    final int index;
    final PhotoViewHolder holder;

    PhotoClickListener(PhotoGridAdapter adapter,PictureInfo picture,int index,PhotoViewHolder holder){
       this.adapter=adapter;
        this.picture=picture;
        this.index=index;
        this.holder=holder;
    }

    @Override
    public void onClick(View view) {
        // 私密照片或视频
        if (picture.type == 1 || picture.type == 2) {
            if (adapter.userId != adapter.myUserId) {
                ActivityPrivateVideoImage.start(adapter.host, String.valueOf(adapter.userId), adapter.sourceType,
                        adapter.publicPics, index, adapter.userInfo);

            } else {
                // 查看自己的私密照片或视频时打开我的相册页面
                ActivityMyPhoto.startWithTab(adapter.host.getContext(), picture.type - 1);
            }
            return;
        }

        // The first id match in allPics wins. If the tapped picture's id is not in allPics, for
        // example a head picture that was never appended there, the gallery opens on index 0.
        int position = 0;
        for (int i = 0; i < adapter.allPics.size(); i++) {
            PictureInfo info = adapter.allPics.get(i);
            if (info.id == picture.id) {
                position = i;
                break;
            }
        }

        // The provider gets a snapshot array of allPics, the start index, the cell's on-screen
        // rect from TouchUtil, and the square cell size as both width and height.
        GalleryActivity.start(adapter.host.getContext(), new PictureListProvider(
                adapter.allPics.toArray(new PictureInfo[adapter.allPics.size()]),
                position, TouchUtil.getViewRect(holder.imageView), adapter.imageSize, adapter.imageSize));
    }
}
