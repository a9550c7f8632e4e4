/*
 * Opens the gallery on the holder's photo list at index 1, passing the second GIF view's rect from
 * TouchUtil and twice photoWidth as both size arguments of PictureListProvider.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.engagement.util.TouchUtil;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;

class SecondImageClickListener implements View.OnClickListener {
    final AwardItemView holder;

    SecondImageClickListener(AwardItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PictureListProvider provider = new PictureListProvider(
                holder.photoList,
                1,
                TouchUtil.getViewRect(holder.secondGif),
                holder.photoWidth * 2,
                holder.photoWidth * 2);
        GalleryActivity.start(holder.context, provider);
    }
}
