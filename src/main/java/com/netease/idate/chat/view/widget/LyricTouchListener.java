/*
 * This touch listener for the lyric list returns touchLocked for every action. While the lock is
 * set, it consumes all touches so the user cannot scroll the list.
 */
package com.netease.idate.chat.view.widget;

import android.view.MotionEvent;
import android.view.View;

class LyricTouchListener implements View.OnTouchListener {
    final LyricView lyricView;

    LyricTouchListener(LyricView lyricView) {
        this.lyricView = lyricView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
            default:
                // Every case falls through to this return, so the action type never changes the
                // outcome.
                return lyricView.touchLocked;
        }
    }

}
