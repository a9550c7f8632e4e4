/*
 * ViewPager whose height is the tallest child's height plus the vertical padding. The superclass
 * measures first so the width is set. Then each child is measured again with the pager's own
 * specs, and measureChildHeight maps it to a height under the incoming height mode.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义ViewPager高度值为自适应
 */
public class WrapContentViewPager extends ViewPager {
    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        // With no children, the height is only the padding.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (null != child) {
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                    int h = measureChildHeight(heightMeasureSpec, child);
                    if (h > height) {
                        height = h;
                    }
                }
            }
        }

        setMeasuredDimension(getMeasuredWidth(), height
                + (getPaddingTop() + getPaddingBottom()));
    }

    /**
     * UNSPECIFIED takes the child's height, AT_MOST caps it at the spec size, and EXACTLY uses the
     * spec size. Children of 300 and 700 under AT_MOST 600 yield 300 and 600, so 600 wins.
     */
    private int measureChildHeight(int heightMeasureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                if (child != null) {
                    result = child.getMeasuredHeight();
                }
                break;
            case MeasureSpec.AT_MOST:
                if (child != null) {
                    result = child.getMeasuredHeight();
                }
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
}
