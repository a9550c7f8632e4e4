/*
 * Holds an adapter's rows in one ArrayList that subclasses share through the protected items
 * field. Each mutator changes the list and then calls notifyDataSetChanged so attached lists
 * redraw.
 */
package com.netease.idate.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    protected ArrayList<T> items = new ArrayList<T>();
    
    public BaseListAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Returns the live list, so changes made through it do not notify the adapter.
     */
    public ArrayList<T> getItems() {
        return items;
    }
    
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
    
    public void replaceItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }
    
    public void addItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }
    
    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside the list return null rather than throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }
    
}
