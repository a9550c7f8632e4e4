/*
 * Touch listener that turns the RecordingViewDoubleClick label white on press and back to #787878
 * on release or cancel.
 */
package com.netease.engagement.widget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class TouchColorListener implements View.OnTouchListener {
    final RecordingViewDoubleClick doubleClickView;

    TouchColorListener(RecordingViewDoubleClick view) {
        doubleClickView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 0 and 1 are the values of MotionEvent.ACTION_DOWN and ACTION_UP.
            case 0: {
                doubleClickView.label.setTextColor(0xffffffff);
                break;
            }
            case 1:
            case MotionEvent.ACTION_CANCEL: {
                doubleClickView.label.setTextColor(Color
                    .parseColor("#787878"));
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
