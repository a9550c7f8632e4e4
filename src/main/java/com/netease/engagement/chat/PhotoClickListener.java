/*
 * Tap handler for one page of the photo pager. It copies the renderer's photo URLs into a list and
 * opens a viewer at the tapped position. It chooses among four launches based on the dynamic's
 * allowPia flag and the renderer's fullMode.
 */
package com.netease.engagement.chat;

import android.view.View;
import android.widget.ImageView;

import com.netease.idate.album.viewer.view.ActivityImageBrowser;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;
import com.netease.engagement.util.TouchUtil;
import com.netease.service.protocol.meta.DynamicInfo;

import java.util.ArrayList;
import java.util.Arrays;

//针对点击进行的图片操作代码
class PhotoClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;
    final int position;
    final ImageView imageView;

    PhotoClickListener(PhotoPagerAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(final View v) {
        ArrayList<String> picList = new ArrayList<String>();
        // addAll copies the wrapped photoUrls into a new ArrayList for the viewer. photoUrls is
        // non-null here, because getCount yields no pages when it is null.
        picList.addAll(Arrays.asList(adapter.holder.photoUrls));

        //Pia变更了，需要通知外部的List
        if (adapter.holder.info.allowPia == DynamicInfo.ALLOW_PIA) {
            // With Pia allowed, the browser gets a Pia change listener: PiaInfoUpdater in
            // fullMode, which edits the info and rebinds, or PiaInfoSync otherwise. Both launches
            // request a size of twice the screen width.
            if (adapter.holder.fullMode) {
                ActivityImageBrowser.start(adapter.holder.context, v, picList, position, adapter.holder.info, new PiaInfoUpdater(this), adapter.holder.self, adapter.holder.screenWidth * 2, adapter.holder.screenWidth * 2);
            } else {
                ActivityImageBrowser.start(adapter.holder.context, v, picList, position, adapter.holder.info, new PiaInfoSync(this), adapter.holder.screenWidth * 2, adapter.holder.screenWidth * 2);
            }
        } else {
            if (adapter.holder.fullMode) {
                ActivityImageBrowser.start(adapter.holder.context, v, picList, position, adapter.holder.self);
            } else {
                // Without Pia and outside fullMode, the gallery gets the tapped image view's
                // rectangle from TouchUtil, along with the list and position.
                PictureListProvider provider = new PictureListProvider(picList, position, TouchUtil.getViewRect(imageView), adapter.holder.screenWidth * 2, adapter.holder.screenWidth * 2);
                GalleryActivity.start(adapter.holder.context, provider);
            }
        }
    }
}
