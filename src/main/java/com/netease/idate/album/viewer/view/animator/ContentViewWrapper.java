/*
 * Exposes a view's left and top margins and its layout width and height as int getter and setter
 * pairs named x, y, h and w, so property animators can drive them by name. Each setter writes into
 * the view's layout params and then requests a new layout.
 */
package com.netease.idate.album.viewer.view.animator;

import android.view.View;
import android.view.ViewGroup;

import com.netease.idate.common.widget.Protectable;

public final class ContentViewWrapper implements Protectable {
    private View mViewContent;

    public ContentViewWrapper(View contentView) {
        mViewContent = contentView;
    }

    public int getX() {
        // The cast requires the view's parent to give it MarginLayoutParams; any other layout
        // params type throws ClassCastException here and in setX, getY and setY.
        return ((ViewGroup.MarginLayoutParams)mViewContent.getLayoutParams()).leftMargin;
    }

    public void setX(int l) {
        ((ViewGroup.MarginLayoutParams)mViewContent.getLayoutParams()).leftMargin = l;
        mViewContent.requestLayout();
    }

    public int getY() {
        return ((ViewGroup.MarginLayoutParams)mViewContent.getLayoutParams()).topMargin;
    }

    public void setY(int t) {
        ((ViewGroup.MarginLayoutParams)mViewContent.getLayoutParams()).topMargin = t;
        mViewContent.requestLayout();
    }

    public int getH() {
        return mViewContent.getLayoutParams().height;
    }

    public void setH(int height) {
        mViewContent.getLayoutParams().height = height;
        mViewContent.requestLayout();
    }

    public int getW() {
        return mViewContent.getLayoutParams().width;
    }

    public void setW(int width) {
        mViewContent.getLayoutParams().width = width;
        mViewContent.requestLayout();
    }
}
