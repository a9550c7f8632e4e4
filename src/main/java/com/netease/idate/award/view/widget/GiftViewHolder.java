/*
 * Holds a gift cell's image, default tag, name and price views so that a recycled cell skips the
 * view lookups.
 */
package com.netease.idate.award.view.widget;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {

	final GiftGridAdapter owner;
	
	ImageView image;
	TextView tagView;
	TextView nameView;
	TextView priceView;
	
	GiftViewHolder(GiftGridAdapter owner) {
		this.owner = owner;
	}
	
}
