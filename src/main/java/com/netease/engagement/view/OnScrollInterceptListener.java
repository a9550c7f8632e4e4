/*
 * Callback for a ScrollView: one scroll-change report plus two touch hooks that answer whether to
 * intercept or consume an event.
 */
package com.netease.engagement.view;

import android.view.MotionEvent;
import android.widget.ScrollView;

public interface OnScrollInterceptListener {
    void onScrolled(ScrollView sv, int x, int y, int oldx, int oldy);

    boolean interceptTouch(MotionEvent ev);

    boolean consumeTouch(MotionEvent ev);
}
