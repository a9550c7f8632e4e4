/*
 * Keeps a set of the ids of held items so that addItems and addItem skip any entity whose getId is
 * already present. clear and replaceItems reset that set together with the list, keeping the two
 * in step.
 */
package com.netease.idate.common.adapter;

import android.content.Context;

import com.netease.idate.common.model.meta.BaseEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class UniqueIdListAdapter<T extends BaseEntity> extends BaseListAdapter<T> {

    private Set ids = new HashSet();
    
    public UniqueIdListAdapter(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        ids.clear();
        super.clear();
    }
    
    @Override
    public void replaceItems(List<T> newItems) {
        // Clearing also empties ids before the new ids are recorded.
        clear();
        // Every new item is kept, even ones sharing an id; later additions are compared against
        // all recorded ids.
        items.addAll(newItems);
        for (int i = 0; newItems != null && i < newItems.size(); i++) {
            BaseEntity item = newItems.get(i);
            ids.add(item.getId());
        }
        notifyDataSetChanged();
    }
    
    @Override
    public void addItems(List<T> newItems) {
        boolean changed = false;
        // Each accepted id is recorded at once, so duplicates inside newItems itself are also
        // skipped.
        for (int i = 0; newItems != null && i < newItems.size(); i++) {
            BaseEntity item = newItems.get(i);
            if (!ids.contains(item.getId())) {
                ids.add(item.getId());
                items.add((T) item);
                changed = true;
            }
        }
        // Notifies only when at least one item was added.
        if (changed) {
            notifyDataSetChanged();
        }
    }
    
    @Override
    public void addItem(T item) {
       // An item whose id is already held is dropped without notifying.
       if (!ids.contains(item.getId())) {
           ids.add(item.getId());
           items.add(item);
           notifyDataSetChanged();
       } 
    }
    
    @Override
    public ArrayList<T> getItems() {
        return items;
    }
  
}
