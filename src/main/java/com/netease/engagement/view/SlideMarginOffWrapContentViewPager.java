/*
 * A SlideMarginOffViewPager whose height wraps its tallest child plus its vertical padding, while
 * keeping the width that the normal pager measurement gives.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: 自定义viewpager，在首页右滑或末页左滑超过阈值时关闭页面
 *               自定义高度为wrap content的情况
 */
public class SlideMarginOffWrapContentViewPager extends SlideMarginOffViewPager {

    public SlideMarginOffWrapContentViewPager(Context context) {
        super(context);
    }

    public SlideMarginOffWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first to set the width and measure the pages; the height it sets is replaced
        // at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            // The tallest retained child sets the height.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children are measured with the pager's own specs, not ones reduced by its
                // padding.
                child.measure(widthMeasureSpec, heightMeasureSpec);
                int childHeight = measureChildHeight(heightMeasureSpec, child);
                if (childHeight > height) {
                    height = childHeight;
                }
            }
        }

        // With no children the height is only the padding. Padding is added on top of the child
        // value, so an EXACTLY spec of 400 with 10 top and 10 bottom padding gives 420.
        setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * EXACTLY returns the spec size whatever the child; AT_MOST caps the child's measured height,
     * so a 500 child under AT_MOST 400 gives 400; UNSPECIFIED returns the child's height; a null
     * child gives 0 except under EXACTLY.
     */
    private int measureChildHeight(int measureSpec, View firstChild) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;

            case MeasureSpec.AT_MOST:
                if (null != firstChild) {
                    result = firstChild.getMeasuredHeight();
                }
                result = Math.min(result, specSize);
                break;

            case MeasureSpec.UNSPECIFIED:
                if (null != firstChild) {
                    result = firstChild.getMeasuredHeight();
                }
                break;

            default:
                break;

        }
        return result;
    }

}
