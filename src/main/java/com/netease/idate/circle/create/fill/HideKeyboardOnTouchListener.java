/*
 * Hides the soft keyboard when a touch reaches the fill screen's root view without being handled
 * by a child, and consumes that touch.
 */
package com.netease.idate.circle.create.fill;

import android.view.MotionEvent;
import android.view.View;

import com.netease.util.KeyboardUtil;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final CircleCreateFillFragment fragment;

    HideKeyboardOnTouchListener(CircleCreateFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(fragment.getView());
        return true; // not to propagate
    }
}
