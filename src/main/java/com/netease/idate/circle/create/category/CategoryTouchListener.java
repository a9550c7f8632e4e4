/*
 * Touch listener that returns true for every event, so all touches on its view are consumed; the
 * fragment field is never read.
 */
package com.netease.idate.circle.create.category;

import android.view.MotionEvent;
import android.view.View;

class CategoryTouchListener implements View.OnTouchListener {

    final CategoryFragment fragment;

    CategoryTouchListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
