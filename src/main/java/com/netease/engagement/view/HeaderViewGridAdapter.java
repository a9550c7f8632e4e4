/*
 * Maps grid positions into three bands: header rows, then the wrapped items padded to whole rows,
 * then footer rows, each header and footer row being numColumns positions long. isEnabled, getItem
 * and getView each subtract the header cells first, then test the padded item band, then treat the
 * rest as footers. The grid sets numColumns and rowHeight, and column changes notify observers
 * because every band boundary moves.
 */
package com.netease.engagement.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Wraps the adapter of a {@link GridViewWithHeaderAndFooter}: each header and footer takes a whole
 * row (its view in the first cell, empty cells after it), the wrapped items come between them,
 * and the last row of items is filled up with empty cells of the row height.
 */
class HeaderViewGridAdapter implements WrapperListAdapter {
    private final ListAdapter adapter;
    private final ArrayList<ItemHolder> headerViews;
    private final ArrayList<ItemHolder> footerViews;
    private final DataSetObservable observable = new DataSetObservable();
    /**
     * Cells per row. setNumColumns keeps it at 1 or more, which the divisions and modulos below
     * rely on.
     */
    private int numColumns = 1;
    /**
     * Minimum height of the filler cells after the last item; the default of -1 becomes 0 in
     * emptyCell.
     */
    private int rowHeight = -1;

    HeaderViewGridAdapter(ArrayList<ItemHolder> headerViews, ArrayList<ItemHolder> footerViews,
            ListAdapter adapter) {
        this.adapter = adapter;
        this.headerViews = headerViews;
        this.footerViews = footerViews;
    }

    public void setNumColumns(int numColumns) {
        // A count below 1, or the same count, is ignored; a real change shifts every position, so
        // observers are told.
        if (numColumns >= 1 && this.numColumns != numColumns) {
            this.numColumns = numColumns;
            notifyFixedViewsChanged();
        }
    }

    public void setRowHeight(int height) {
        rowHeight = height;
    }

    public void notifyFixedViewsChanged() {
        observable.notifyChanged();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Items plus the empty cells that fill their last row. */
    private int paddedItemCount() {
        // Rounds up to whole rows: 7 items in 3 columns gives (7+2)/3*3 = 9, two fillers; 0 items
        // gives 0.
        return (itemCount() + numColumns - 1) / numColumns * numColumns;
    }

    @Override
    public int getCount() {
        // For 1 header, 1 footer, 3 columns and 7 items: (1+1)*3 + 9 = 15 positions.
        return (headerViews.size() + footerViews.size()) * numColumns + paddedItemCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter == null || adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the first cell of a header row can be enabled; the other cells of that row are
        // fillers.
        int headerCells = headerViews.size() * numColumns;
        if (position < headerCells) {
            return position % numColumns == 0 && headerViews.get(position / numColumns).isSelectable;
        }
        int adjusted = position - headerCells;
        if (adjusted < paddedItemCount()) {
            // Filler cells are never enabled, and the wrapped adapter is only asked about real
            // item positions; with no adapter, itemCount is 0 and this short-circuits.
            return adjusted < itemCount() && adapter.isEnabled(adjusted);
        }
        int footer = adjusted - paddedItemCount();
        return footer % numColumns == 0 && footerViews.get(footer / numColumns).isSelectable;
    }

    @Override
    public Object getItem(int position) {
        int headerCells = headerViews.size() * numColumns;
        if (position < headerCells) {
            return position % numColumns == 0 ? headerViews.get(position / numColumns).data : null;
        }
        int adjusted = position - headerCells;
        if (adjusted < paddedItemCount()) {
            return adjusted < itemCount() ? adapter.getItem(adjusted) : null;
        }
        int footer = adjusted - paddedItemCount();
        return footer % numColumns == 0 ? footerViews.get(footer / numColumns).data : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids come only from the wrapped adapter; header, footer and filler cells all get -1.
        int adjusted = position - headerViews.size() * numColumns;
        if (adjusted >= 0 && adjusted < itemCount()) {
            return adapter.getItemId(adjusted);
        }
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int headerCells = headerViews.size() * numColumns;
        if (position < headerCells) {
            return fixedCell(headerViews.get(position / numColumns), position % numColumns, convertView, parent);
        }
        int adjusted = position - headerCells;
        if (adjusted < paddedItemCount()) {
            if (adjusted < itemCount()) {
                return adapter.getView(adjusted, convertView, parent);
            }
            return emptyCell(convertView, parent, rowHeight);
        }
        int footer = adjusted - paddedItemCount();
        return fixedCell(footerViews.get(footer / numColumns), footer % numColumns, convertView, parent);
    }

    private View fixedCell(ItemHolder holder, int column, View convertView, ViewGroup parent) {
        // The first cell returns the holder's own container, whatever convertView was offered.
        if (column == 0) {
            return holder.viewContainer;
        }
        // The empty cells of the row are as high as the header or footer in its first cell.
        return emptyCell(convertView, parent, holder.viewContainer.getHeight());
    }

    private View emptyCell(View convertView, ViewGroup parent, int height) {
        // A convertView is reused only if its class is exactly View, as emptyCell creates;
        // recycled item views of other classes are not touched.
        View cell = convertView != null && convertView.getClass() == View.class ? convertView
                : new View(parent.getContext());
        cell.setVisibility(View.INVISIBLE);
        // A negative height, such as the unset rowHeight or a container not yet laid out, is
        // clamped to 0.
        cell.setMinimumHeight(Math.max(height, 0));
        return cell;
    }

    @Override
    public int getItemViewType(int position) {
        int adjusted = position - headerViews.size() * numColumns;
        if (adjusted >= 0 && adjusted < itemCount()) {
            return adapter.getItemViewType(adjusted);
        }
        // ITEM_VIEW_TYPE_IGNORE keeps header, footer and filler views out of view recycling, so
        // getViewTypeCount only needs the wrapped adapter's types.
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public int getViewTypeCount() {
        return adapter == null ? 1 : adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        // Empty only when there are no items and also no headers or footers.
        return (adapter == null || adapter.isEmpty()) && headerViews.size() + footerViews.size() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Each observer is registered in two places: here, to hear notifyFixedViewsChanged, and
        // with the wrapped adapter, to hear its own data changes.
        observable.registerObserver(observer);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }
}
