/*
 * Fills a grid with square UploadItemView cells, one for each picture that the model reports,
 * columnWidth pixels on each side. getCount gives zero until setModel is called. getItem and
 * getView read the model directly, so they rely on it being set once there are positions to show.
 */
package com.netease.idate.album.explorer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.netease.idate.album.explorer.callback.ExplorerView;

/**
 * Square cells of the current album's pictures, read from the model.
 */
public class GridPhotoAdapter extends BaseAdapter {
    private final Context context;
    private final int columnWidth;
    private ExplorerView model;

    public GridPhotoAdapter(Context context, int columnWidth) {
        this.context = context;
        this.columnWidth = columnWidth;
    }

    public void setModel(ExplorerView model) {
        this.model = model;
    }

    @Override
    public int getCount() {
        // getImageCount answers the number of pictures in the loaded album.
        return model == null ? 0 : model.getImageCount();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check here, so setModel must come first.
        return model.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadItemView itemView;
        // A recycled UploadItemView keeps the square layout params it was given when it was
        // created.
        if (convertView instanceof UploadItemView) {
            itemView = (UploadItemView) convertView;
        } else {
            itemView = new UploadItemView(context);
            // A GridView child needs AbsListView.LayoutParams, and equal width and height make the
            // cell square.
            itemView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        }
        // Rebinding on every call lets a reused cell show the picture at its new position.
        itemView.bind(model, position, false);
        return itemView;
    }
}
