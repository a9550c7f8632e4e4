package com.netease.engagement.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.netease.date.R;

/**
 * @Description: 自定义viewpager，在首页右滑或末页左滑超过阈值时关闭页面
 */
public class SlideMarginOffViewPager extends ViewPager {

    private float downX;
    private float downY;
    private int startItem;
    private float horizontalGate;
    private int slideMarginDirection; //1. slide left 2. slide right
    boolean dragged;
    /**
     * Set only when the context is an Activity. Such a context must be an android.support.v7.app.AppCompatActivity,
     * or the cast throws.
     */
    android.support.v7.app.AppCompatActivity activity;
    float offset;
    private GestureDetector gestureDetector;
    private boolean canScroll = true;

    public SlideMarginOffViewPager(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (android.support.v7.app.AppCompatActivity) context;
        }
        setup(context);
    }

    public SlideMarginOffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (android.support.v7.app.AppCompatActivity) context;
        }
        setup(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event first claims the gesture from the parent. A mostly vertical move beyond half
        // the gate hands it back.
        getParent().requestDisallowInterceptTouchEvent(true);
        // The detector sees every event, including ones the pages consume.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startItem = getCurrentItem();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(downX - ev.getX()) < Math.abs(downY - ev.getY()) && Math.abs(ev.getY() - downY) > horizontalGate / 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, no paging and no close check happen.
        if (!canScroll) {
            return false;
        }
        final boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On up or cancel the screen closes in two cases. Direction 2: on page 0,
                // rightward travel at least horizontalGate, offset at most 0.01, not dragged, and
                // the page unchanged. Direction 1: on index getAdapter().getCount() - 1, leftward travel
                // at least the gate, with the same offset and drag rules. With no adapter,
                // direction 1 alone passes. The activity must also be an android.support.v4.app.FragmentActivity.
                // Example: gate 60, down at x 10, up at x 75 on page 0 passes the travel test.
                if (
                        (slideMarginDirection == 2 ?
                        !dragged &&
                        getCurrentItem() == 0 &&
                        !((ev.getX() - downX) < horizontalGate) &&
                        !(offset > 0.01f)
                        && startItem == getCurrentItem()
                        : slideMarginDirection == 1 &&
                            (getAdapter() == null ||
                            !dragged &&
                            getCurrentItem() == getAdapter().getCount() - 1 &&
                            !((downX - ev.getX()) < horizontalGate) &&
                            !(offset > 0.01f))
                        )
                        && activity instanceof android.support.v4.app.FragmentActivity) {
                    android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
                    // When fm.getBackStackEntryCount() is positive, fm.popBackStack() runs instead of finishing the activity.
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else {
                        activity.finish();
                    }
                }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        final boolean intercepted = super.onInterceptTouchEvent(ev);
        return intercepted;
    }

    private void setup(Context context) {
        // A later setOnPageChangeListener call on this pager replaces this listener.
        setOnPageChangeListener(new SlideMarginOffPageListener(this));
        // Defaults to direction 2.
        slideMarginDirection = 2;
        horizontalGate = getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
        gestureDetector = new GestureDetector(context, new SlideMarginOffGestureListener(this));
    }

    public void setSlideMarginDirection(int slideMarginDirection) {
        this.slideMarginDirection = slideMarginDirection;
    }

    public int getSlideMarginDirection() {
        return slideMarginDirection;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setSlideMargin(int slideMarginDirection, boolean canScroll) {
        setSlideMarginDirection(slideMarginDirection);
        setCanScroll(canScroll);
    }
}
