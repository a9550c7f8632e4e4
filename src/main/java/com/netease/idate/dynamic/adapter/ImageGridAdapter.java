/*
 * Grid adapter of image URLs capped at limit entries, which adds a trailing "add" cell while there
 * is room. Cell size is one third of the usable screen width. getCount, getItemViewType and
 * isAddButtonPosition must agree on where that cell is, and getView builds each cell in code with
 * a picture, a GIF badge and an add icon, toggling them by view type.
 */
package com.netease.idate.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.android.util.DisplayUtils;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.common.adapter.LimitedListAdapter;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.helper.DensityUtils;
import com.netease.util.GifUtil;

/**
 * 多图片显示 adapter
 */
public class ImageGridAdapter extends LimitedListAdapter<String> {

    private boolean showGif = false;
    /**
     * Placeholder width in pixels until the constructor computes the real size.
     */
    private int itemSize = 500;


    public ImageGridAdapter(Context context, int limit) {
        super(context, limit);
        // Example: a 1080 px wide screen with a 36 px margin and 4 dp equal to 12 px gives (1080 -
        // 72 - 24) / 3 = 328 px per cell.
        itemSize = (PhoneUtils.getDisplayRect().width() - 2 * context.getResources().getDimensionPixelSize(R.dimen.info_margin_12dp) -
                2 * DisplayUtils.dpToPx(4.f)) / 3;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public int getItemSize() {
        return itemSize;
    }

    /**
     * Type 1 is the add cell: the last position while the data is below the limit. Example: limit
     * 9 with 3 images gives 4 rows, and position 3 is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getCount() < limit && position == getCount() - 1 ? 1 : 0;
    }

    /**
     * One extra row for the add cell unless the grid is full; 9 of 9 images gives 9 rows and no
     * add cell.
     */
    @Override
    public int getCount() {
        return getDataCount() == limit ? getDataCount() : getDataCount() + 1;
    }

    public int getRemainingCount() {
        return limit - getDataCount();
    }

    /**
     * The raw number of images, ignoring the add cell that getCount adds.
     */
    public int getDataCount() {
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Example: with no images only position 0 is the add cell; with 3 of 9 it is position 3; with
     * 9 of 9 no position matches.
     */
    public boolean isAddButtonPosition(int position) {
        return (position == 0 && getDataCount() == 0) ||
                (position > 0 && position == getDataCount() && getDataCount() < limit);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView pictureView, addView, tagView;

        // Cells are built in code; the ids set here are what recycled cells are found by in the
        // else branch.
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            convertView = relativeLayout;

            relativeLayout.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            pictureView = new ImageView(context);
            pictureView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pictureView.setId(R.id.loadingimageview);
            relativeLayout.addView(pictureView);

            tagView = new ImageView(context);
            tagView.setImageResource(R.drawable.v2_reward_gif);
            RelativeLayout.LayoutParams tagGifParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(24f), DisplayUtils.dpToPx(12f));
            tagGifParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tagGifParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tagGifParams.setMargins(DisplayUtils.dpToPx(2f), 0, 0, DisplayUtils.dpToPx(2f));
            relativeLayout.addView(tagView, tagGifParams);
            tagView.setId(R.id.textview);
            tagView.setVisibility(View.GONE);

            addView = new ImageView(context);

            addView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 32f), DensityUtils.dip2px(context, 32f));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView.setImageDrawable(context.getResources().getDrawable(R.drawable.v2_icon_platform_add_48));
            addView.setId(R.id.imageview);
            relativeLayout.addView(addView, params);
        } else {

            pictureView = (ImageView) convertView
                    .findViewById(R.id.loadingimageview);
            addView = (ImageView) convertView.findViewById(R.id.imageview);
            tagView = (ImageView) convertView.findViewById(R.id.textview);
        }

        int viewType = getItemViewType(position);
        // Cleared before loading so a recycled cell does not briefly show its previous image.
        pictureView.setImageBitmap(null);
        String url;
        switch (viewType) {
            case 0:
                pictureView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.GONE);
                convertView.setBackgroundResource(0);
                // The GIF badge needs both showGif and a URL that GifUtil recognises as a GIF.
                if (GifUtil.isGif(getItem(position)) && showGif){
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
                // Requests a thumbnail sized to the cell in both dimensions.
                url = ImageUtil.buildThumbnailUrl(getItem(position), getItem(position), itemSize, itemSize);
                ImageLoader.load(pictureView, url);
                break;
            case 1:
                // The add cell hides the picture and shows the centred add icon on its own
                // background.
                convertView.setBackgroundResource(R.drawable.bg_cb1);
                pictureView.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }
}
