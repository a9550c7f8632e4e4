/*
 * List adapter that renders follower rows from a CircleFollowerDataSource. Until a source is set
 * it reports zero rows. Each row view stores its holder in its tag, so recycled views reuse the
 * holder and only rebind data for the new position.
 */
package com.netease.idate.circle.follower;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.idate.circle.follower.holder.FollowerViewHolder;
import com.netease.idate.circle.follower.holder.NewFollowerViewHolder;

public class CircleFollowerAdapter extends BaseAdapter {

    private CircleFollowerDataSource dataSource;

    @Override
    public int getCount() {
        // A null source counts as empty, so the adapter can be attached to the list before any
        // data arrives.
        return dataSource != null ? dataSource.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Delegates straight to the source, which must already be set by this point.
        return dataSource.getFollower(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a particular follower, and it
        // changes when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowerViewHolder vh = obtainHolder(convertView, parent);
        View vItemContaniner = vh.getItemView();
        vItemContaniner.setTag(vh);
        vh.bindItem(dataSource, position);
        return vItemContaniner;
    }

    @NonNull
    private FollowerViewHolder obtainHolder(View convertView, ViewGroup parent) {
        FollowerViewHolder vh = null;
        // A recycled view is reused only when it carries a holder. Otherwise a new
        // NewFollowerViewHolder is created against the parent, and this path needs a non-null
        // source.
        if (convertView != null && convertView.getTag() != null) {
            vh = (FollowerViewHolder) convertView.getTag();
        }
        if (vh == null) {
            dataSource.getQueryType();
            vh = new NewFollowerViewHolder(parent);
        }
        return vh;
    }

    public void setDataSource(CircleFollowerDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
