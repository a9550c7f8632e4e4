/*
 * Detects changes in its own requested height and reports them to a ResizeCallback as a keyboard
 * show, a keyboard hide or some other resize. onSizeChanged fixes originalHeight, onMeasure logs
 * every requested height in heightHistory and, once originalHeight is known, measures the view at
 * that height whatever it is offered. onLayout then compares the first and last logged heights of
 * the pass against originalHeight, calls the listener with their difference and empties the
 * history for the next pass.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ResizeLayout extends RelativeLayout {

    /**
     * 事件监听器
     * */
    private ResizeCallback resizeListener;

    /**
     * 原始高度
     * */
    private int originalHeight = 0;

    /**
     * 布局容器变化历史记录
     * */
    private ArrayList<Integer> heightHistory = new ArrayList<Integer>();

    /**
     * 上下文
     * */
    private Context context;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** {@inheritDoc} */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a size seen while originalHeight is still 0 is kept; a reported height of 0 leaves
        // it unset, so a later call can still fill it.
        if (originalHeight == 0) {
            originalHeight = h;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered height is logged even when the measurement below ignores it; an UNSPECIFIED
        // spec logs 0.
        int height = resolveSize(heightMeasureSpec);
        heightHistory.add(height);
        if (originalHeight != 0) {
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            // The mode is kept but the size is replaced, so the view stays at originalHeight and
            // does not shrink when less space is offered.
            int measureSpec = MeasureSpec.makeMeasureSpec(originalHeight,specMode);
            super.onMeasure(widthMeasureSpec, measureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 界面发生变化
     *
     * <pre>
     * 有可能是软键盘显示，也有可能是软键盘需要隐藏
     * </pre>
     * */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fewer than two measurements since the last layout cannot show a change, so the history
        // is only dropped.
        if (heightHistory.size() >= 2) {
            int firstHeight = heightHistory.get(0), lastHeight = heightHistory.get(heightHistory.size() - 1);
            // diff is positive when the last offered height is smaller. Example: original 1800,
            // first 1800, last 1100 calls onKeyboardShow(700); first 1100, last 1800 calls
            // onKeyboardHide(0).
            int diff = originalHeight - lastHeight;
            // When both the first and last entries equal originalHeight nothing changed, so no
            // callback is made.
            if (firstHeight == originalHeight && lastHeight == originalHeight) {
                // 高度未变化，不通知
            } else if (firstHeight == originalHeight) {
                if (resizeListener != null) {
                    resizeListener.onKeyboardShow(diff);
                }
            } else if (lastHeight == originalHeight) {
                if (resizeListener != null) {
                    resizeListener.onKeyboardHide(diff);
                }
            } else {
                if (resizeListener != null) {
                    resizeListener.onLayoutResize(diff);
                }
            }
            heightHistory.clear();
        } else {
            heightHistory.clear();
        }
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED or any other mode.
     */
    private int resolveSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            default:
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
        }
        return result;
    }

    // --------------------------------------------------------------------------------------------
    // Setter
    // --------------------------------------------------------------------------------------------

    /**
     * 设置事件监听器
     * */
    public void setOnResizeListener(ResizeCallback listener) {
        this.resizeListener = listener;
    }

}
