/*
 * Drives the girl page's pull-down header from touches on the top scroll view. interceptTouch
 * decides whether a gesture is a vertical drag. consumeTouch moves the header while dragging and,
 * on release, snaps it to contentBottom, to headScrollBottom or back to where it started.
 * onScrolled toggles the sticky tab bar and the action-bar theme as content scrolls. ACTION_DOWN
 * in interceptTouch records the starting margin and clears the sums that consumeTouch builds on,
 * so both must see the same gesture. While the header or picture adapter animates, touches are
 * taken and ignored.
 */
package com.netease.idate.profile.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.netease.engagement.view.OnScrollInterceptListener;

class GirlPageTouchListener implements OnScrollInterceptListener {
    public GirlPageTouchListener(final FragmentUserPageGirl whichPage, final Context context) {
        page = whichPage;
        // Distance in pixels a touch must travel before it counts as a drag, scaled for the
        // device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean consumeTouch(MotionEvent ev) {
        // touches are swallowed while the header is animating
        boolean consumed = true;
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();

        if (!page.headAnimating && !page.picAdapter.isAnimating()) {
            consumed = false;
            int bottom = page.contentBottom;
            // Margin the header returns to on an upward snap: head area height minus half the head
            // size. With area 600 and head 200 it is 500.
            int headScrollBottom = page.headAreaHeight - (page.getHeadSize() >> 1);
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release snaps by drag distance measured against a third of the head size.
                    // With a head of 300, a drag more than 100 px down moves the margin to
                    // contentBottom and pauses pictures and auto-slide. More than 100 px up
                    // returns it to headScrollBottom and resumes pictures. Anything shorter
                    // animates back by the amount moved.
                    int pageSnapHeight = page.getHeadSize() / 3;
                    int margin = FragmentUserPageGirl.getTopMargin(page.listContainer);
                    // scrollAmount of 0 means layoutHead never moved the header during this
                    // gesture, so no snap is started.
                    if (scrollAmount != 0) {
                        if (srcollY > pageSnapHeight) {
                            // A target equal to the current margin is skipped so no zero-length
                            // animation runs.
                            if (bottom - margin != 0) {
                                page.picAdapter.pause();
                                page.animateScroll(margin, bottom - margin);
                                page.stopAutoSlide();
                                page.updateTopPic();
                            }
                        } else if (srcollY < -pageSnapHeight) {
                            if (headScrollBottom - margin != 0) {
                                page.picAdapter.resume();
                                page.animateScroll(margin, headScrollBottom - margin);
                            }
                        } else {
                            // animate back to origin
                            page.animateScroll(margin, -scrollAmount);
                        }
                    }
                    // Both sums are cleared on release or cancel so the next gesture starts from
                    // zero.
                    srcollY = 0;
                    scrollAmount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because they do not shift when relayout of
                    // the header moves the views under the finger.
                    srcollY += rawY - lastRawY;
                    lastRawX = rawX;
                    lastRawY = rawY;
                    // The header follows the finger only while the scroll view sits at its top;
                    // otherwise the move is left to the scroll view.
                    if (page.topScrollView.getScrollY() == 0) {
                        // layoutHead receives the absolute target margin, the gesture's start plus
                        // total drag, and returns how far it moved. The touch is consumed if it
                        // moved or if the gesture began below headScrollBottom.
                        int delta = page.layoutHead((int) (startScrollY + srcollY), ev);
                        scrollAmount += delta;
                        consumed = (delta != 0 || startScrollY > headScrollBottom);
                    }
                    break;
            }
        }
        return consumed;

    }

    @Override
    public boolean interceptTouch(MotionEvent ev) {
        // touches are intercepted while the header is animating
        boolean intercepted = true;
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();

        if (!page.headAnimating) {
            intercepted = false;
            if (!page.picAdapter.isAnimating()) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new gesture clears the accumulators and takes the current top
                        // margin as its starting point for consumeTouch.
                        total_delta_x = 0;
                        total_delta_y = 0;
                        lastRawX = rawX;
                        lastRawY = rawY;
                        scrollAmount = 0;
                        startScrollY = FragmentUserPageGirl.getTopMargin(page.listContainer);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        total_delta_y += rawY - lastRawY;
                        total_delta_x += rawX - lastRawX;
                        lastRawX = rawX;
                        lastRawY = rawY;
                        float x = Math.abs(total_delta_x);
                        float y = Math.abs(total_delta_y);
                        // Only drags that are mainly vertical and past the slop are intercepted.
                        // With slop 16, dx 5 and dy 20 intercepts, while dx 25 and dy 20 does not.
                        if (x < y && y > touchSlop) {
                            intercepted = true;
                        }
                        break;
                }
            }
        }
        return intercepted;
    }

    @Override
    public void onScrolled(ScrollView view, int x, int y, int oldx, int oldy) {
        // limit vertical scroll
        int half = page.getHeadSize() >> 1;
        int margin = FragmentUserPageGirl.getTopMargin(page.listContainer);
        int headScrollBottom = page.headAreaHeight - half;
        // While the header is pulled below headScrollBottom, the scroll view is pinned at 0 so
        // content scrolling and header dragging never happen together.
        if (y > 0 && margin > headScrollBottom) {
            page.topScrollView.scrollTo(0, 0);
        }
        // The sticky tab bar appears once scrolling passes maxScrollY minus the head offset,
        // placed just below the action bar; otherwise it is hidden.
        if (page.tabWidget != null && page.maxScrollY > 0) {
            if (y > page.maxScrollY - page.getHeadOffset()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page.tabWidget.getLayoutParams();
                params.topMargin = page.actionBar.getHeight();
                page.tabWidget.setLayoutParams(params);
                page.tabWidget.setVisibility(View.VISIBLE);
            } else {
                page.tabWidget.setVisibility(View.GONE);
            }
        }

        // The collapse threshold is the margin plus half the head size. headerCollapsed makes each
        // animator start only on a crossing, not on every scroll event, and a y exactly at the
        // threshold changes nothing.
        if (y > (margin + half) && !page.headerCollapsed) {
            page.headerCollapsed = true;
            page.showBgAnimator.start();
            page.actionBar.setTheme(1);
        } else if (y < margin + half && page.headerCollapsed) {
            page.headerCollapsed = false;
            page.hideBgAnimator.start();
            page.actionBar.setTheme(2);
        }
    }

    private final int touchSlop;
    /**
     * Top margin of the list container at ACTION_DOWN; drag targets are computed from it.
     */
    private int startScrollY;
    private float lastRawX;
    private float lastRawY;
    /**
     * Vertical finger travel since ACTION_DOWN in pixels, positive downward; it picks the snap
     * direction on release.
     */
    private float srcollY;
    private float total_delta_x;
    private float total_delta_y;
    /**
     * Sum of the distances layoutHead actually moved this gesture; it is undone on a short drag.
     */
    private int scrollAmount;

    final FragmentUserPageGirl page;
}
