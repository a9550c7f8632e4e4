/*
 * Opens the gallery on the holder's photo list at index 2, passing the third GIF view's rect from
 * TouchUtil and twice photoWidth as both size arguments of PictureListProvider.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.engagement.util.TouchUtil;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;

class ThirdImageClickListener implements View.OnClickListener {
    final AwardItemView holder;

    ThirdImageClickListener(AwardItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PictureListProvider provider = new PictureListProvider(
                holder.photoList,
                2,
                TouchUtil.getViewRect(holder.thirdGif),
                holder.photoWidth * 2,
                holder.photoWidth * 2);
        GalleryActivity.start(holder.context, provider);
    }
}
