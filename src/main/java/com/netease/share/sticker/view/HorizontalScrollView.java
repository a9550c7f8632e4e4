/*
 * Horizontal scroller for a single child, driven by its own touch handling and a Scroller. The
 * child is measured with unbounded width so it can be wider than this view. getScrollPos and
 * scrollToPos apply the offset to the child when it is wider and to this view otherwise. Drags
 * move the offset directly, and on release finishTouch turns the tracked velocity into a bounded
 * fling that computeScroll animates frame by frame.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class HorizontalScrollView extends FrameLayout {

    private int maxFlingVelocity;
    private Scroller scroller = null;
    private int touchSlop = 0; 
    private float lastTouchX = 0;
    
    private final int stateIdle = 0;
    private final int stateDragging = 1;
    /**
     * Set to dragging when a drag passes the touch slop or a down lands during a running scroll,
     * and reset to idle on ACTION_UP or CANCEL.
     */
    private int touchState = stateIdle;
    protected VelocityTracker velocityTracker;
    private Context context;
    
    public HorizontalScrollView(Context context) {
        super(context);
        this.context = context;
        initScroller();
    }
    
    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller();
    }
    
    /**
     * The width spec is UNSPECIFIED with size 0, so the child takes its natural width; the height
     * follows the parent's spec and the child's layout height.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();

        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, 0, lp.height);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
    
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childHeightMeasureSpec =
            getChildMeasureSpec(parentHeightMeasureSpec,
                    heightUsed + lp.topMargin + lp.bottomMargin, lp.height);
        // With UNSPECIFIED the margin sum is only a size hint, so the child still picks its own
        // width.
        final int childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When the child is narrower than this view, scrolling happens on this view, so the
        // child's own offset is reset.
        if (getChildAt(0).getWidth() < getWidth()) {
            getChildAt(0).scrollTo(0, 0);
        }
    }
    
    private void initScroller() {
        scroller = new Scroller(context);
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Clamps destX to the range 0 to child width minus own width: a 500 px child in a 300 px view
     * turns 400 into 200, and a narrower child always clamps to 0. The animation lasts 2 ms per
     * pixel, and destY is ignored.
     */
    public void smoothScrollTo(int destX, int destY) {
        int maxX = getChildAt(0).getWidth() - getWidth();
        destX = destX > maxX ? maxX : destX;
        destX = destX < 0 ? 0 : destX;

        int dx = destX - getScrollPos();
        scroller.startScroll(getScrollPos(), 0, dx, 0, Math.abs(dx) * 2);
        postInvalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        
        // Once a drag is under way, every further move is intercepted so onTouchEvent handles it.
        if ((action == MotionEvent.ACTION_MOVE) &&
            (touchState != stateIdle)) {
            return true;
        }
        
        final float x = ev.getX();
        boolean result=false;
        switch (action) {
        case MotionEvent.ACTION_DOWN: {        	
            lastTouchX = x;
            // A down while a scroll is still animating intercepts at once, so the touch can stop
            // the animation.
            touchState = scroller.isFinished() ? stateIdle : stateDragging;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            final int dx = (int)Math.abs(lastTouchX - x);
            // lastTouchX is not updated while intercepting, so the distance is measured from the
            // down point.
            if (dx > touchSlop) {
                touchState = stateDragging;
                
            }
            break;
        }
        default:
            break;
        }
        
        result = touchState != stateIdle;
        return result;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == velocityTracker) {
            // The tracker is created on the first touch event and recycled in finishTouch.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        
        boolean result = true;
        final float x = event.getX();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            finishTouch();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // The content follows the finger: moving left (x falls) raises the scroll position.
            // Nothing clamps it here, so it can pass either end until fling pulls it back.
            scrollToPos(getScrollPos() + (int)(lastTouchX - x));
            lastTouchX = x;
            break;
        }
        default:
            result = true;
            break;
        }
        return result;
    }

    private void finishTouch() {
        final VelocityTracker velocityTracker = this.velocityTracker;
        int initialVelocity;
        if (velocityTracker != null) {
            // Velocity is in pixels per second, capped at the system's maximum fling velocity.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            initialVelocity = (int) velocityTracker.getXVelocity();
            velocityTracker.recycle();
            this.velocityTracker = null;
        } else {
            initialVelocity = 0;
        }
        
        fling(initialVelocity);
        touchState = stateIdle;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#computeScroll()
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToPos(scroller.getCurrX());
            postInvalidate();
        }
    }

    /**
     * An offset outside 0 to maxX animates back to the nearer edge at 2 ms per pixel. Otherwise it
     * travels velocity/10 pixels, capped at the edge, and a positive velocity (finger moving
     * right) moves toward 0. Example: velocity 2000 at position 150 gives 200, capped to 150,
     * reaching 0 in 300 ms. A velocity of 0 starts no scroll.
     */
    private void fling(int velocityX) {
        int scrollPos = getScrollPos();
        
        int maxX = getChildAt(0).getWidth() - getWidth();
        maxX = maxX > 0 ? maxX : 0;
        if (scrollPos < 0) {
            scroller.startScroll(scrollPos, 0, -scrollPos, 0, scrollPos * -2);
        } else if (scrollPos > maxX) {
            scroller.startScroll(scrollPos, 0, maxX - scrollPos, 0, (scrollPos - maxX) * 2);
        } else {
            int val = Math.abs(velocityX) / 10;
            if (velocityX > 0) {
                val = val > scrollPos ? scrollPos : val; 
                scroller.startScroll(scrollPos, 0, -val, 0, val * 2);
            } else if (velocityX < 0) {
                val = val > maxX - scrollPos ? maxX - scrollPos : val;
                scroller.startScroll(scrollPos, 0, val, 0, val * 2);
            }
        }
        
        postInvalidate();
    }

    /**
     * Reads the offset from whichever view scrollToPos moves, and gives 0 when there is no child.
     */
    private int getScrollPos() {
        View child = getChildAt(0);
        if (null != child) {
            if (child.getWidth() <= getWidth()) {
                return getScrollX();
            }
            return child.getScrollX();
        }
        return 0;
    }

    private void scrollToPos(int dx) {
        View child = getChildAt(0);
        if (null != child) {
            if (child.getWidth() <= getWidth()) {
                scrollTo(dx, 0);
            } else {
                child.scrollTo(dx, 0);
            }
        }
    }
}
