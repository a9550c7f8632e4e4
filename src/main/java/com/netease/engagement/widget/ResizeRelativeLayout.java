package com.netease.engagement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when its size changes, as when the soft keyboard opens or
 * closes: the old width and height first, then the new ones.
 */
public class ResizeRelativeLayout extends RelativeLayout {
    private BoundsListener resizeListener;

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(BoundsListener listener) {
        resizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onBoundsChanged(oldw, oldh, w, h);
        }
    }
}
