/*
 * Holds the four child views of one gift cell, found once when the cell is inflated and reused on
 * each later bind.
 */
package com.netease.idate.chat;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {

    final GiftGridAdapter adapter;

    ImageView coverImage;

    TextView choosedTag;

    TextView nameText;

    ImageView playIcon;

    GiftViewHolder(GiftGridAdapter adapter) {
        this.adapter = adapter;
    }
}
