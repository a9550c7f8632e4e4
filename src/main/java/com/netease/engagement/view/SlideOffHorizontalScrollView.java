/*
 * A HorizontalScrollView that closes its screen when the user swipes right while it is scrolled
 * fully left. dispatchTouchEvent sees each event first: it feeds the GestureDetector, records the
 * down point and scroll offset, hands clearly vertical drags back to the parent, and on up either
 * pops the fragment back stack or finishes the activity. The event then always continues to normal
 * scrolling. moved is reset on each down and read on up.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.netease.date.R;

/**
 * @Description: 添加了右滑关闭页面的效果
 */
public class SlideOffHorizontalScrollView extends HorizontalScrollView {

    private float downX;
    private float downY;
    private int scrollXAtDown;
    private float horizontalGate;
    boolean moved;
    private GestureDetector gestureDetector;


    public SlideOffHorizontalScrollView(Context context) {
        super(context);
        setup(context);
    }

    public SlideOffHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SlideOffHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event first stops ancestors from intercepting; only a clearly vertical move below
        // releases them again.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = ev.getX();
                downY = ev.getY();
                // Taken at down, so a swipe that merely scrolls the content back to 0 does not
                // close the screen.
                scrollXAtDown = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical travel must beat horizontal travel and exceed half the gate; with a
                // gate of 60 that means more than 30 pixels up or down.
                if (Math.abs(downX - ev.getX()) < Math.abs(downY - ev.getY()) && Math.abs(ev.getY() - downY) > horizontalGate / 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The close test needs mostly horizontal travel, rightward travel beyond the gate,
                // moved false and a scroll offset of 0 at down.
                if (Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())) {
                    if (!moved && (ev.getX() - downX) > horizontalGate && scrollXAtDown == 0) {
                        // Other contexts are left open. When fm.getBackStackEntryCount() is positive, fm.popBackStack() runs
                        // instead of finish.
                        if (getContext() instanceof android.support.v4.app.FragmentActivity) {
                            android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) getContext();
                            android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() > 0) {
                                fm.popBackStack();
                            } else {
                                activity.finish();
                            }
                        }
                    }
                }
                break;
        }

        // The event still reaches ScrollView's own handling, even after the screen was closed.
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void setup(Context context) {
        horizontalGate = getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
        gestureDetector = new GestureDetector(context, new SlideOffHorizontalGestureListener(this));
    }

}
