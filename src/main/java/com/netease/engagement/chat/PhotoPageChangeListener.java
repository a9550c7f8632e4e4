package com.netease.engagement.chat;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Keeps the page counter in sync as the owner's photo ViewPager changes page; the renderer
 * installs it only in full mode with more than one photo.
 */
class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TextView countView;
    final DynamicItemRenderer owner;

    PhotoPageChangeListener(DynamicItemRenderer owner, TextView countView){
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onPageSelected(int index) {
        // Pages are zero-based, so index 1 of 4 photos shows "2/4".
        countView.setText((index + 1) + "/" + owner.photoUrls.length);
    }
}
