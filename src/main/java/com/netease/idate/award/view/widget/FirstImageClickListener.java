/*
 * Opens the gallery on the holder's photo list at index 0, passing the first GIF view's rect from
 * TouchUtil and twice photoWidth as both size arguments of PictureListProvider. Only the index and
 * source view differ from the second and third image listeners.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.engagement.util.TouchUtil;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;

class FirstImageClickListener implements View.OnClickListener {
    final AwardItemView holder;

    FirstImageClickListener(AwardItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PictureListProvider provider = new PictureListProvider(
                holder.photoList,
                0,
                TouchUtil.getViewRect(holder.firstGif),
                holder.photoWidth * 2,
                holder.photoWidth * 2);
        GalleryActivity.start(holder.context, provider);
    }
}
