/*
 * Click listener for one cell's checkbox. It flips the choosed flag of the entry at the fixed
 * position, then passes owner.mode.getSelectedCount() to owner.mode.updateSelectCount.
 */
package com.netease.idate.setting.adapter;

import android.view.View;

class PhotoCheckListener implements View.OnClickListener {

    final PhotoAdapter owner;

    final int position;

    PhotoCheckListener(PhotoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.photos.get(position).choosed = !owner.photos.get(position).choosed;
        owner.mode.updateSelectCount(owner.mode.getSelectedCount());
    }
}
