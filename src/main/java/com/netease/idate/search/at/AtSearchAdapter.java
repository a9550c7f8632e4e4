/*
 * Binds every row through AtSearchViewHolder with a single view type, leaving headers and dividers
 * to the holder. The count comes from the data source, so setDataSource must run before the
 * RecyclerView asks for items.
 */
package com.netease.idate.search.at;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 *  * 联系人
 */

public class AtSearchAdapter extends RecyclerView.Adapter {


    private AtSearchDataSource dataSource;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtSearchViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AtSearchViewHolder) holder).bindItem(dataSource, position);
    }


    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    public void setDataSource(AtSearchDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
