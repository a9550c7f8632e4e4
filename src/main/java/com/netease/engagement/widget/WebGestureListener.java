/*
 * Marks the web view as scrolled the first time a single scroll step moves more than 5 pixels in
 * positive X. The flag is never cleared here.
 */
package com.netease.engagement.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WebGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CustomWebView webView;

    WebGestureListener(CustomWebView view) {
        webView = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!webView.scrolled && distanceX > 5f) {
            webView.scrolled = true;
        }
        // Returns true for every scroll, marking the event as consumed.
        return true;
    }
}
