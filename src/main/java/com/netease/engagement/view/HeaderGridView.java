/*
 * A GridView that keeps a list of header holders and, when any exist, wraps whatever adapter is
 * passed to setAdapter in a HeaderViewGridAdapter together with an empty footer list. After each
 * measure pass, the grid's current column count is handed to that wrapper. Child clipping is
 * switched off once at construction and cannot be turned back on through setClipChildren.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView with header view.
 */
public class HeaderGridView extends GridView {

    /**
     * Holders given to the wrapper in setAdapter; while this list is empty the adapter reaches
     * GridView unchanged.
     */
    private ArrayList<ItemHolder> headerViews = new ArrayList<>();

    /**
     * Constructor.
     * 
     * @param context
     *            the context.
     */
    public HeaderGridView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor.
     * 
     * @param context
     *            the context.
     * @param attrs
     *            the AttributeSet.
     */
    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor.
     * 
     * @param context
     *            the context.
     * @param attrs
     *            the AttributeSet.
     * @param defStyle
     *            the default style.
     */
    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initializes.
     */
    private void init() {
        // Calls the superclass directly because this class's own setClipChildren discards every
        // call.
        super.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column count is read after super.onMeasure, since GridView settles it while
        // measuring; passing it on here keeps the wrapper in step whenever the count changes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /**
     * Swallows every request, so clipping stays off as set in init.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
        // Ignore.
    }

    /**
     * Gets the header view count.
     */
    public int getHeaderViewCount() {
        return headerViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list is checked only when setAdapter runs, so header holders must be in it before
        // the adapter is set.
        if (headerViews.size() > 0) {
            HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(headerViews,
                    new ArrayList<ItemHolder>(), adapter);
            int numColumns = getNumColumns();
            // A count of 1 or less, such as the value before the grid has been measured, is not
            // passed here; onMeasure supplies the real count afterwards.
            if (numColumns > 1) {
                wrapper.setNumColumns(numColumns);
            }
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }
}
