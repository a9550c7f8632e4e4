/*
 * Holds one grid cell's image and checkbox, stored in the cell's tag for reuse.
 */
package com.netease.idate.chat.view;

import android.widget.CheckBox;
import android.widget.ImageView;

class PicViewHolder {
    ImageView imageView;
    CheckBox checkBox;

    final PicGridAdapter adapter;

    PicViewHolder(PicGridAdapter adapter) {
        this.adapter = adapter;
    }
}
