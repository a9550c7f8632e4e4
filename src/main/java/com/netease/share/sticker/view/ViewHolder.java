/*
 * Per-cell cache of the thumbnail and description views, stored as a picker cell's tag.
 */
package com.netease.share.sticker.view;

import android.widget.TextView;

class ViewHolder {
    public StickerThumbImageView thumbView;
    public TextView descLabel;

    final StickerPageAdapter adapter;
    ViewHolder(StickerPageAdapter adapter) {
        this.adapter = adapter;
    }
}
