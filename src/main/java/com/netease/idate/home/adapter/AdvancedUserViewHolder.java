/*
 * Caches an advanced-user cell's avatar view so recycled cells skip the view lookup.
 */
package com.netease.idate.home.adapter;

import android.widget.ImageView;

class AdvancedUserViewHolder {

    ImageView avatar;
}
