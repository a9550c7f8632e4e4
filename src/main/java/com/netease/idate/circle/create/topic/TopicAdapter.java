/*
 * Adapts a TopicDataSource to a list. It reports zero rows until a provider is set, and it builds
 * or reuses a TopicItemHolder for each row view.
 */
package com.netease.idate.circle.create.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TopicAdapter extends BaseAdapter {

    private TopicDataSource provider;

    public void setProvider(TopicDataSource provider) {
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return this.provider == null ? 0 : this.provider.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position; row content comes from the provider through the holder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicItemHolder holder;
        // A recycled view without a holder tag gets a new holder, so the cast below only runs on
        // views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            holder = new TopicItemHolder(parent);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (TopicItemHolder) convertView.getTag();
        }
        // Binding runs on every call, reused views included, so the previous row's text, image and
        // divider are overwritten.
        holder.bind(this.provider, position);
        return convertView;
    }

}
