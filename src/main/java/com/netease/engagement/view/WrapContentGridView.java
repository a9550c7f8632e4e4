/*
 * A GridView that, with a WRAP_CONTENT height, is measured tall enough for all its rows instead of
 * scrolling, and ignores drag moves.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

public class WrapContentGridView extends GridView {

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 滑动父容器时阻止实现子容器的滑动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A move is reported handled without reaching the grid or its items; down, up and
            // cancel pass through normally.
            result = true;
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int standHeightMeasureSpec;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 fits beside the spec's mode bits and is large enough never to
            // limit the rows, while AT_MOST lets the grid measure its full content height.
            standHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        } else {
            standHeightMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, standHeightMeasureSpec);
    }

}
