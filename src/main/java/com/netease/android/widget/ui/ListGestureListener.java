/*
 * Turns GestureDetector callbacks into HorizontalListView behaviour: down and fling go to the
 * view's own handlers, scrolling shifts currentX and relays out, and taps and long presses report
 * the touched child to the item listeners. A child's adapter position is its child index plus
 * leftViewIndex plus 1, so leftViewIndex stands for the position just before the first visible
 * child.
 */
package com.netease.android.widget.ui;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    ListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return this.listView.handleDown(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this.listView) {
            // distanceX is the previous x minus the current one, so dragging left adds to
            // currentX; the lock is the same list-view monitor that ListDataObserver takes for
            // dataChanged.
            this.listView.currentX += (int) distanceX;
        }

        this.listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        for (int j = 0; j < this.listView.getChildCount(); j++) {
            View currentView = this.listView.getChildAt(j);
            if (isViewHit(event, currentView)) {
                if (this.listView.onItemClickListener != null) {
                    // Example: with leftViewIndex 4, the first child (j 0) is reported as position
                    // 5 with the id the adapter gives for 5; both listeners get the same position.
                    this.listView.onItemClickListener.onItemClick(this.listView, currentView, j + 1 + this.listView.leftViewIndex, this.listView.adapter.getItemId(j + 1 + this.listView.leftViewIndex));
                }

                if (this.listView.onItemSelectedListener != null) {
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, currentView, this.listView.leftViewIndex + 1 + j, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + j));
                }

                // Only the first child containing the tap is reported, and the tap is consumed
                // whether or not a child was hit.
                break;
            }
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.listView.getChildAt(i);
            if (isViewHit(event, view)) {
                if (this.listView.onItemLongClickListener != null) {
                    this.listView.onItemLongClickListener.onItemLongClick(this.listView, view, i + 1 + this.listView.leftViewIndex, this.listView.adapter.getItemId(i + 1 + this.listView.leftViewIndex));
                }

                // Stops at the first hit child, so overlapping children never both get the long
                // press.
                return;
            }
        }
    }

    /**
     * Compares in screen coordinates, the event's raw position against the child's on-screen
     * location, so the list's own offset does not matter; Rect.contains excludes the right and
     * bottom edges.
     */
    private boolean isViewHit(MotionEvent event, View child) {
        Rect viewRect = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        int right = left + child.getWidth();
        int top = location[1];
        int bottom = top + child.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
