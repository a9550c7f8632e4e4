/*
 * A LinearLayout that closes its screen on a rightward swipe and then notifies an
 * OnSlideFinishListener. dispatchTouchEvent feeds the GestureDetector and records where each
 * gesture starts. onInterceptTouchEvent takes the stream from children once the finger moves more
 * than 20 pixels sideways, and onTouchEvent then claims down, move, up and cancel. It keeps the
 * parent from intercepting until a clearly vertical move and runs the close test on up.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.netease.date.R;

/**
* @Description: 添加了右滑关闭页面的效果
*/
public class SlideOffLinearLayout extends LinearLayout {

    private float downX;
    private float downY;
    private float horizontalGate;
    boolean moved;
    private GestureDetector gestureDetector;
    private OnSlideFinishListener gestureListener;

    public void setOnGestureListener(OnSlideFinishListener listener) {
        this.gestureListener = listener;
    }

    public SlideOffLinearLayout(Context context) {
        super(context);
        setup(context);
    }

    public SlideOffLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SlideOffLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // A sideways move over 20 pixels in either direction is taken from the children, so they
        // do not see the rest of a horizontal swipe.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(downX - ev.getX()) > 20) {
            result = true;
        } else {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those a child later consumes.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Cleared per gesture, so a moved value from an earlier gesture cannot block this
                // one.
                moved = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handled = true;
                // Returning true on down keeps this view as the target for the rest of the gesture
                // when no child took it, and the parent is told not to intercept.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                handled = true;
                // Horizontal travel must beat vertical travel. Example: gate 60, down at x 20 y
                // 100, up at x 90 y 110 gives 70 against 10 and 70 over 60, so the screen closes.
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
                            // onFinish fires only after a close, and only when the context is an
                            // android.support.v4.app.FragmentActivity.
                            if(gestureListener!=null){
                                gestureListener.onFinish();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handled = true;
                // A move whose vertical travel beats horizontal and exceeds half the gate hands
                // the stream back to the parent for scrolling.
                if (Math.abs(downX - ev.getX()) < Math.abs(downY - ev.getY()) && Math.abs(ev.getY() - downY) > horizontalGate / 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is claimed but runs no close test.
                handled = true;
                break;
            default:
                // Other actions, such as extra pointers going down or up, get the default
                // handling.
                handled = super.onTouchEvent(ev);
                break;
        }
        return handled;
    }

    private void setup(Context context) {
        horizontalGate = getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
        gestureDetector = new GestureDetector(context, new SlideOffLinearLayoutGestureListener(this));
    }

}
