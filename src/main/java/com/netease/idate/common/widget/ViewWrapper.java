/*
 * ObjectAnimator finds a property through its getter and setter names, so animating "width" or
 * "height" on this wrapper calls these methods. Each setter writes the layout params and requests
 * a new layout. The view must already have layout params before any of these calls.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view's layout width and height as properties that an ObjectAnimator can drive.
 */
public class ViewWrapper {
    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.requestLayout();
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.requestLayout();
    }
}
