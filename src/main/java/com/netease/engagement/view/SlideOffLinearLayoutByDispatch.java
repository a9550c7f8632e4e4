/*
 * A LinearLayout that claims all touches and runs its close-on-right-swipe test inside
 * dispatchTouchEvent, on both up and cancel, so it works even when a child consumed the gesture.
 * dispatchTouchEvent feeds the GestureDetector, records the down point, keeps the parent from
 * intercepting except for clearly vertical drags, and closes the screen by popping the fragment
 * back stack or finishing the activity. After a passing test the children get a made-up cancel
 * instead of the real event.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.netease.date.R;

/**
 * 在dispatchTouchEvent中于ACTION_UP/ACTION_CANCEL时判断右滑手势，满足条件则关闭页面
 */
public class SlideOffLinearLayoutByDispatch extends LinearLayout {

    private float downX;
    private float downY;
    private float horizontalGate;
    boolean moved;
    private GestureDetector gestureDetector;

    public SlideOffLinearLayoutByDispatch(Context context) {
        super(context);
        setup(context);
    }

    public SlideOffLinearLayoutByDispatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SlideOffLinearLayoutByDispatch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always true, so a gesture no child takes still lands here and its later moves and up
        // pass through dispatchTouchEvent.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set for every event; only a clearly vertical move below gives interception back to the
        // parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Vertical travel must beat horizontal travel and exceed half the gate, e.g. more
                // than 30 pixels for a gate of 60.
                if (Math.abs(downX - ev.getX()) < Math.abs(downY - ev.getY()) && Math.abs(ev.getY() - downY) > horizontalGate / 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
            // Cancel is tested like up with its own coordinates, so a gesture cancelled after a
            // long enough right swipe still closes the screen.
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())) {
                    // Needs a mostly horizontal gesture, rightward travel beyond horizontalGate,
                    // and moved false. When fm.getBackStackEntryCount() is positive, fm.popBackStack() runs instead of finish.
                    if (!moved && (ev.getX() - downX) > horizontalGate) {
                        if (getContext() instanceof android.support.v4.app.FragmentActivity) {
                            android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) getContext();
                            android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() > 0) {
                                fm.popBackStack();
                            } else {
                                activity.finish();
                            }
                        }
                        // Children get a cancel instead of the original event, so the swipe is not
                        // taken as a click. It is sent even when the context is not an
                        // android.support.v4.app.FragmentActivity. Passing it to super does not run this check
                        // again.
                        MotionEvent cancelEvent = MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(), MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                        boolean handled = super.dispatchTouchEvent(cancelEvent);
                        // The cancel was obtained in this method, so it is recycled once
                        // dispatched.
                        cancelEvent.recycle();
                        return handled;
                    }
                }
                break;
        }
        // Events that fail the test reach the children unchanged.
        return super.dispatchTouchEvent(ev);
    }

    private void setup(Context context) {
        horizontalGate = getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
        gestureDetector = new GestureDetector(context, new SlideOffDispatchGestureListener(this));
    }

}
