/*
 * A ScrollView that classifies each gesture by its travel from the down point and lets an
 * OnScrollInterceptListener act before the ScrollView does. onInterceptTouchEvent resets
 * scrollState on down and sets it on moves past the touch slop. Only in the NONE and VERTICAL
 * states does it ask the listener and then ScrollView whether to intercept. onTouchEvent consumes
 * everything in ACCEPT_CLICK, otherwise asks the listener first, and every scroll change is passed
 * to the listener.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.netease.common.log.FileLog;
import com.netease.util.NumberUtil;

public class UserScrollView extends ScrollView {

    public static final int STATE_SCROLL_VERTICAL = 2;

    public static final int STATE_SCROLL_HORIZENTAL = 1;

    public static final int STATE_ACCEPT_CLICK = 3;

    public static final int STATE_NONE = 0;

    private int scrollState;

    private OnScrollInterceptListener scrollListener;

    /**
     * 接触时触控的初始位置x坐标
     */
    private int downX;
    /**
     * 接触时触控的初始位置y坐标
     */
    private int downY;

    /**
     * system default touch slop.
     */
    private int touchSlop;

    public UserScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public UserScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public UserScrollView(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setUserScrollListener(OnScrollInterceptListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    //滑动父容器时阻止实现子容器的滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consumed;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                scrollState = STATE_NONE;
                consumed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A dx of 0 takes Short.MAX_VALUE as the slope, so a straight vertical move counts
                // as steep.
                float slope = NumberUtil.isEqual(dx, 0.0f) ? Short.MAX_VALUE : dy / dx;
                // A slope above 1.7, about 60 degrees from horizontal, is vertical and one below
                // 0.58, about 30 degrees, is horizontal. Example: dx 10, dy 40 gives slope 4.0,
                // vertical once 40 exceeds the slop.
                if (dy > touchSlop && Math.abs(slope) > 1.7f) {
                    scrollState = STATE_SCROLL_VERTICAL;
                    consumed = false;
                } else if (dx > touchSlop && Math.abs(slope) < 0.58f) {
                    scrollState = STATE_SCROLL_HORIZENTAL;
                    consumed = false;
                } else if (dy > touchSlop || dx > touchSlop) {
                    scrollState = STATE_ACCEPT_CLICK;
                    consumed = true;
                } else {
                    consumed = false;
                }
                break;
            default:
                consumed = false;
                break;
        }
        // In HORIZONTAL and ACCEPT_CLICK the value chosen above stands and neither the listener
        // nor ScrollView is asked.
        switch (scrollState) {
            case STATE_NONE:
            case STATE_SCROLL_VERTICAL:
                if (scrollListener != null) {
                    consumed = scrollListener.interceptTouch(ev);
                }
                if (!consumed) {
                    // An exception from ScrollView's interception is logged and the event is not
                    // intercepted.
                    try {
                        consumed = super.onInterceptTouchEvent(ev);
                    } catch (Exception e) {
                        FileLog.logException(e);
                    }
                }
                break;
            default:
                break;
        }
        return consumed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (scrollState == STATE_ACCEPT_CLICK) {
            // A diagonal gesture is swallowed here without scrolling or reaching the listener.
            return true;
        }
        if (scrollListener != null) {
            consumed = scrollListener.consumeTouch(event);
        }
        if (!consumed) {
            try {
                // An exception from ScrollView's handling is logged and the event counts as not
                // consumed.
                consumed = super.onTouchEvent(event);
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }

        return consumed;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Called after ScrollView updates its own state, with the new and old scroll offsets.
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
