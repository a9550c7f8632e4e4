package com.netease.framework.widget;

import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Base list adapter that keeps its items in an in-memory list while subclasses supply the views.
 * Items are appended or cleared under a lock on the list, and each change notifies the attached
 * view.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

    private LinkedList<T> items = new LinkedList<T>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range give null instead of throwing.
        if (position >= 0 && position < items.size())
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a slot and not a particular item.
        return position;
    }

    public void addItems(List<T> items) {
        // Null or empty input changes nothing and sends no notification.
        if (items != null && items.size() != 0) {
            synchronized (this.items) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        synchronized (items) {
            items.clear();
            notifyDataSetChanged();
        }
    }
}
