/*
 * A TabWidget that closes its screen on a rightward swipe and then notifies an
 * OnSlideCompleteListener. dispatchTouchEvent feeds the GestureDetector and records each gesture's
 * start. onInterceptTouchEvent takes the stream from the tabs after more than 20 pixels of
 * sideways movement, and onTouchEvent claims down, move, up and cancel. It blocks parent
 * interception until a clearly vertical move and runs the close test on up, popping the fragment
 * back stack or finishing the activity.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TabWidget;

import com.netease.date.R;

/**
 * @Description: 添加了右滑关闭页面的效果
 */
public class SlideOffTabWidget extends TabWidget {

    private float downX;
    private float downY;
    private float horizontalGate;
    boolean moved;
    private GestureDetector gestureDetector;
    private OnSlideCompleteListener gestureListener;

    public void setOnGestureListener(OnSlideCompleteListener listener) {
        this.gestureListener = listener;
    }

    public SlideOffTabWidget(Context context) {
        super(context);
        setup(context);
    }

    public SlideOffTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SlideOffTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        // More than 20 pixels of sideways travel in either direction takes the stream from the
        // tabs, so a swipe is not delivered to them as a tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(downX - ev.getX()) > 20) {
            result = true;
        } else {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector gets every event before the tabs or this view handle it.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Cleared on each down, so only the current gesture decides.
                moved = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                result = true;
                // Claiming the down makes this view the target of the rest of the gesture when no
                // tab took it; the parent may not intercept.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                result = true;
                // Closing needs horizontal travel larger than vertical and rightward travel beyond
                // the gate. Example: gate 60, down at x 20 y 100, up at x 90 y 110 gives 70
                // against 10 and 70 over 60, so it closes unless moved is set.
                if (Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())) {
                    if (!moved && (ev.getX() - downX) > horizontalGate) {
                        if (getContext() instanceof android.support.v4.app.FragmentActivity) {
                            android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) getContext();
                            android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
                            // When fm.getBackStackEntryCount() is positive, fm.popBackStack() runs instead of finish.
                            if (fm.getBackStackEntryCount() > 0) {
                                fm.popBackStack();
                            } else {
                                activity.finish();
                            }
                            // onComplete fires only after a close, and only when the context is an
                            // android.support.v4.app.FragmentActivity.
                            if (gestureListener != null) {
                                gestureListener.onComplete();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                result = true;
                // Vertical travel beating horizontal and exceeding half the gate lets the parent
                // intercept again.
                if (Math.abs(downX - ev.getX()) < Math.abs(downY - ev.getY()) && Math.abs(ev.getY() - downY) > horizontalGate / 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is claimed without a close test.
                result = true;
                break;
            default:
                // Other actions, such as extra pointers, use the default TabWidget handling.
                result = super.onTouchEvent(ev);
                break;
        }
        return result;
    }

    private void setup(Context context) {
        horizontalGate = getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
        gestureDetector = new GestureDetector(context, new SlideOffTabWidgetGestureListener(this));
    }

}
