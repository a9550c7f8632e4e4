/*
 * Caches one photo grid cell's views and the adapter that built it. The view fields are filled in
 * PhotoGridAdapter.getView.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PhotoViewHolder {
    final PhotoGridAdapter owner;

    public PhotoViewHolder(PhotoGridAdapter owner){
        this.owner = owner;
    };

    ImageView imageView;
    View videoTipContainer;
    ImageView lockIcon;
    TextView lockText;
}
