/*
 * A RelativeLayout that reports keyboard state to an OnIndexChangeListener by comparing each
 * layout's bottom edge with the largest bottom seen so far. onIndexChanged gets -1 on the first
 * layout, -3 while the bottom sits more than keyboardThreshold above that largest value, and -2
 * when it comes back. keyboardShown remembers that -3 was sent so that -2 follows only after it.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.service.helper.ScreenUtils;

/**
 * 监听键盘的布局，与ResizeLayout类似，不过更为方便，主要用于监听键盘状态
 *
 */
public class SoftUtilRelativeLayout extends RelativeLayout {
    private boolean initialized = false;
    private boolean keyboardShown = false;
    private int fullHeight;
    private int keyboardThreshold = 0;
    private OnIndexChangeListener keyboardListener;

    public SoftUtilRelativeLayout(Context context) {
        super(context);
        keyboardThreshold = ScreenUtils.getKeyboardThreshold(context);
    }

    public SoftUtilRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboardThreshold = ScreenUtils.getKeyboardThreshold(context);
    }

    public SoftUtilRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyboardThreshold = ScreenUtils.getKeyboardThreshold(context);
    }

    public void setOnKeyboardStateChangedListener(OnIndexChangeListener listener) {
        keyboardListener = listener;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized) {
            initialized = true;
            // b is the bottom edge in the parent's coordinates, so it equals the view height only
            // when the view's top is at 0.
            fullHeight = b;
            if (keyboardListener != null) {
//                当页面初次打开时（即onCreate或onResume，可以用-1来表示）
                keyboardListener.onIndexChanged(-1);
            }
        } else {
            // fullHeight only grows, so a taller later layout becomes the new reference.
            fullHeight = fullHeight < b ? b : fullHeight;
        }
        // This fires on every layout while the gap exceeds the threshold, not only on change; with
        // fullHeight 1800 and threshold 200, each layout with b 1100 reports -3.
        if (fullHeight - keyboardThreshold > b) {
//            键盘显示状态改变
            keyboardShown = true;
            if (keyboardListener != null) {
//                键盘显示
                keyboardListener.onIndexChanged(-3);
            }
        }
        // -2 needs b exactly at fullHeight or exactly threshold below it; with 1800 and 200, b
        // 1800 or 1600 reports -2, but 1700 reports nothing and keyboardShown stays true.
        if (keyboardShown && (fullHeight == b || fullHeight - keyboardThreshold == b)) {
            keyboardShown = false;
//            键盘显示状态改变
            if (keyboardListener != null) {
//                键盘没有显示
                keyboardListener.onIndexChanged(-2);
            }
        }
    }

}
