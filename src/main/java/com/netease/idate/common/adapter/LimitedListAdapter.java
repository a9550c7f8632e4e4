/*
 * Caps the shared item list at limit entries by trimming what replaceItems and addItems accept and
 * by dropping single additions once the list is full.
 */
package com.netease.idate.common.adapter;

import android.content.Context;

import java.util.List;

public abstract class LimitedListAdapter<T> extends BaseListAdapter<T> {

    protected int limit;
    
    public LimitedListAdapter(Context context, int limit) {
        super(context);
        this.limit = limit;
    }

    @Override
    public void replaceItems(List<T> newItems) {
        // Example: limit 5 and 8 new items keeps the first 5; clear notifies once and the refill
        // notifies again.
        if (newItems != null && newItems.size() > limit) {
            clear();
            for (int i = 0; i < limit; i++) {
                items.add(newItems.get(i));
            }
            notifyDataSetChanged();
        } else {
            super.replaceItems(newItems);
        }
    }

    @Override
    public void addItems(List<T> newItems) {
        if (newItems != null && (items.size() + newItems.size()) > limit) {
            // Example: limit 10, 8 held and 5 new gives count 2. When the list is already full,
            // count is zero or less, nothing is added, but the adapter still notifies.
            int count = limit - items.size();
            for (int i = 0; i < count; i++) {
                items.add(newItems.get(i));
            }
            notifyDataSetChanged();
        } else {
            super.addItems(newItems);
        }
    }
    
    @Override
    public void addItem(T item) {
       if (items.size() < limit) {
           super.addItem(item);
       }
    }
    
}
