/*
 * Holds a row's thumbnail ImageView, stored as the row view's tag for reuse.
 */
package com.netease.android.widget;

import android.widget.ImageView;

class ThumbnailViewHolder {
    ImageView thumbnail;
    final VideoThumbnailAdapter adapter;

    ThumbnailViewHolder(VideoThumbnailAdapter adapter) {
        this.adapter = adapter;
    }
}
