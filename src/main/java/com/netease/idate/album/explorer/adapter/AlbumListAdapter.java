/*
 * Shows one FileItemView row for each entry of the album list given at construction. The list
 * itself is kept, not copied, so every count and row call reads its current contents.
 */
package com.netease.idate.album.explorer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.idate.album.explorer.model.item.ExplorerItem;

import java.util.List;

/**
 * One row for each album, in the order of the given list.
 */
public class AlbumListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExplorerItem> albums;

    public AlbumListAdapter(Context context, List<ExplorerItem> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public ExplorerItem getItem(int position) {
        return albums.get(position);
    }

    /**
     * Positions serve as ids, so an id follows the row's place in the list, not the album.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a FileItemView; otherwise a new one is made.
        // Either way it is bound to the item at this position.
        FileItemView itemView = convertView instanceof FileItemView ? (FileItemView) convertView
                : new FileItemView(context);
        itemView.bind(getItem(position), position);
        return itemView;
    }
}
