/*
 * Caches one grid cell's image, selection tag, name and price views so GiftGridAdapter can rebind
 * recycled cells without new lookups.
 */
package com.netease.idate.gift.view;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {

    final GiftGridAdapter adapter;

    GiftViewHolder(GiftGridAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;

    TextView tagText;

    TextView nameText;

    TextView priceText;
}
