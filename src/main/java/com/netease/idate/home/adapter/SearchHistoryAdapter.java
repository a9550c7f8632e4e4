/*
 * Shows past search keywords from a linked list, one text row each. A holder tagged on each row
 * records its keyword and position, so a tap handler can tell which keyword was chosen. getItem
 * and getItemId return null and 0 for every position, so the keyword comes from the holder tag.
 */
package com.netease.idate.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;

import java.util.LinkedList;

public class SearchHistoryAdapter extends BaseAdapter {

    private LinkedList<String> history;

    public SearchHistoryAdapter(LinkedList<String> history) {
        this.history = history;
    }

    @Override
    public int getCount() {
        return history != null ? history.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            //创建的时候才会有
            holder = new SearchHistoryViewHolder(this);
            // Inflating against the parent without attaching gives the row layout params suited to
            // the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_search_history, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_search);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        holder.keyword = history.get(position);
        holder.position = position;
        convertView.setTag(holder);
        holder.textView.setText(history.get(position));
        return convertView;
    }
}
