/*
 * Shows the presenter's current selection as a list. The count and items come from the presenter,
 * and each row is drawn by an IntimacyFriendViewHolder bound to the presenter and the row's
 * position. Before setPresenter is called the list is empty; calling it refreshes the list.
 */
package com.netease.idate.dynamic.intimacy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of the intimacy list; the presenter decides which friends the current mode shows.
 */
class IntimacyAdapter extends BaseAdapter {

    private IntimacyPresenter presenter;

    void setPresenter(IntimacyPresenter presenter) {
        this.presenter = presenter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return presenter == null ? 0 : presenter.getSelectedCount();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getFriend(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntimacyFriendViewHolder holder;
        // Rows are reused: a holder is made only for a new view and stored as its tag, then
        // fetched from the tag when that view comes back.
        if (convertView == null) {
            holder = new IntimacyFriendViewHolder(parent);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (IntimacyFriendViewHolder) convertView.getTag();
        }
        holder.bind(presenter, position);
        return convertView;
    }
}
