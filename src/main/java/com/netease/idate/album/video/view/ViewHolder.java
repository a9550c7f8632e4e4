/*
 * Caches one grid cell's thumbnail and duration views; newView stores it as the cell's tag and
 * bindView reads it back.
 */
package com.netease.idate.album.video.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final VideoCursorAdapter adapter;

    ViewHolder(VideoCursorAdapter adapter) {
        this.adapter = adapter;
    }
    
    ImageView thumb;
    TextView durationView;
}
