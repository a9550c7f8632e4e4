/*
 * Glide bitmap target for one pager page. Once the photo bitmap is ready, it checks the Pia
 * conditions again and asks PiaController to render the photo's Pia list into the overlay
 * ImageView. PiaPointCallback handles the rendered result.
 */
package com.netease.engagement.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.engagement.b.SettingsFlags;
import com.netease.engagement.view.pia.PiaController;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.DynamicInfo;

class PiaImageTarget extends SimpleTarget<Bitmap> {
    final PhotoPagerAdapter adapter;
    final int position;
    final ImageView imageView;
    final RelativeLayout layout;

    PiaImageTarget(PhotoPagerAdapter adapter, int position, ImageView imageView, RelativeLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap leaves the overlay empty.
        if (bitmap == null) {
            return;
        }

        // The check repeats the adapter's with stricter terms: photoInfoList and the entry's Pia
        // list must also be non-empty here.
        if (adapter.holder.info.allowPia == DynamicInfo.ALLOW_PIA && SettingsFlags.isNotifyEnabled()
                && adapter.holder.info.photoInfoList != null && adapter.holder.info.photoInfoList.size() != 0 &&
                adapter.holder.info.photoInfoList.get(position) != null &&
                adapter.holder.info.photoInfoList.get(position).getPiaInfoList() != null &&
                adapter.holder.info.photoInfoList.get(position).getPiaInfoList().size() != 0) {

            // A lastPosition of 0 is treated as unset and filled with the screen width.
            if (adapter.holder.lastPosition == 0) {
                adapter.holder.lastPosition = ScreenUtils.getScreenWidth(adapter.holder.context);
            }

            // The bitmap's height and width are passed with the screen width twice, matching the
            // square page size that the adapter sets up.
            PiaController.getInstance().loadPia(false, imageView,
                    adapter
                            .holder.info.photoInfoList.get(position).getPhotoName()
                    , adapter.holder.info.photoInfoList.get(position).getPiaInfoList(),
                    new PiaPointCallback(this), bitmap.getHeight(), bitmap.getWidth(), ScreenUtils.getScreenWidth(adapter.holder.context), ScreenUtils.getScreenWidth(adapter.holder.context));
        }
    }


}
