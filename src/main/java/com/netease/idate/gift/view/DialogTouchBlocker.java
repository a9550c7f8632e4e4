/*
 * Blocks touches on the gift layout: onTouch returns true for every event, so the event is handled
 * there and is not passed on to its parent views.
 */
package com.netease.idate.gift.view;

import android.view.MotionEvent;
import android.view.View;

// Consumes all touches on the gift layout
class DialogTouchBlocker implements View.OnTouchListener {
    final GiftKeyboardDialog dialog;

    DialogTouchBlocker(GiftKeyboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
