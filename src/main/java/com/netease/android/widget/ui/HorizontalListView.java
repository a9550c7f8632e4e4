/*
 * A horizontally scrolling AdapterView that lays out only the adapter items that reach the visible
 * width. Each onLayout runs four steps: it settles the new scroll offset from the Scroller,
 * removes children that left the screen into a reuse queue, adds items at both ends, and places
 * the children from displayOffset. Flings and scrollTo drive the Scroller and request layout, and
 * layout keeps posting itself while the scroll runs. A data change rebuilds the children at the
 * same offset on the next layout.
 */
package com.netease.android.widget.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out from left to right and scrolls sideways, reusing the views that
 * leave the screen. A scroll listener hears of each scroll as it is laid out.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    /**
     * Adapter position just left of the first child; -1 when the first child is item 0.
     */
    int leftViewIndex = -1;
    /**
     * Next adapter position to add on the right.
     */
    private int rightViewIndex = 0;
    /**
     * Scroll offset applied at the last layout; currentX is the offset the next layout moves to.
     */
    private int layoutX;
    int currentX;
    /**
     * Unbounded until the last item has been measured; fillListRight then sets it.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child relative to this view; 0 or negative once items have scrolled
     * off.
     */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Queue<View> removedViewQueue = new LinkedList<View>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private AbsListView.OnScrollListener onScrollListener;
    boolean dataChanged = false;
    private DataSetObserver dataObserver = new ListDataObserver(this);
    private GestureDetector.OnGestureListener gestureListener = new ListGestureListener(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        layoutX = 0;
        currentX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** How far the list is scrolled, in pixels. */
    public int getCurrentX() {
        return currentX;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        // A null adapter throws here, since registerDataSetObserver is called on it.
        adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Children are measured at most as large as this view, so a WRAP_CONTENT item takes its
        // own width.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After a data change every child is dropped and the indexes reset, but the old offset is
        // kept, so the list refills where the user was.
        if (dataChanged) {
            int oldCurrentX = layoutX;
            initView();
            removeAllViewsInLayout();
            currentX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            currentX = scroller.getCurrX();
        }
        // Clamping stops the Scroller at either end, so a fling never runs past the content.
        if (currentX <= 0) {
            currentX = 0;
            scroller.forceFinished(true);
        }
        if (currentX >= maxX) {
            currentX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move this pass. Example: layoutX 100 and currentX 130 give dx
        // = -30, and every child shifts 30 px left.
        int dx = layoutX - currentX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        boolean scrolled = layoutX != currentX;
        layoutX = currentX;
        if (scrolled && onScrollListener != null) {
            // No AbsListView exists, so null is passed; the first visible position is
            // leftViewIndex + 1.
            onScrollListener.onScroll(null, leftViewIndex + 1, getChildCount(), adapter.getCount());
        }
        if (!scroller.isFinished()) {
            // While the Scroller is still running, each layout posts the next one, which animates
            // the scroll.
            post(new LayoutRunnable(this));
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Set when the last item is added. Example: layoutX 0, width 480 and a right edge
                // of 1000 give maxX = 520; a list shorter than the view gets 0.
                maxX = layoutX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge, after moving by dx, is at or left of 0 is off screen; its
        // width is added to displayOffset, and it goes to the reuse queue for getView.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Same on the right: children starting at or past the width are recycled, and
        // rightViewIndex steps back so they are fetched again.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // displayOffset moves by dx once per layout, and every child is placed from there in
            // order.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                // Each child's right padding is added to the gap before the next child.
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    public synchronized void scrollTo(int x) {
        // Animates from the current offset to x; the layout passes do the moving.
        scroller.startScroll(currentX, 0, x - currentX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The gesture detector sees every event, even ones a child has handled, so flings over
        // items still scroll.
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated: a leftward swipe has a negative velocity and must raise
            // currentX, so the content moves left. The fling is bounded to 0..maxX.
            scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean handleDown(MotionEvent e) {
        // A touch stops any running scroll at once.
        scroller.forceFinished(true);
        return true;
    }
}
