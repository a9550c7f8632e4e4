/*
 * Touch listener for a gallery thumbnail. It returns false, so the touch is not consumed and the
 * view's click listener still fires.
 */
package com.netease.idate.album.explorer.adapter;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final GalleryItemView itemView;

    ConsumeTouchListener(GalleryItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
