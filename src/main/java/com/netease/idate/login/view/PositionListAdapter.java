/*
 * List adapter that shows each string of the given list as one text row, inflating rows through
 * the owning fragment's activity.
 */
package com.netease.idate.login.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;

import java.util.ArrayList;

public class PositionListAdapter extends BaseAdapter {
    final PositionSelectFragment fragment;

    private ArrayList<String> items;

    public PositionListAdapter(PositionSelectFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is not reached.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Recycled rows are reused as they are; the inflated row root is cast straight to
        // TextView, so the row layout must have one as its root.
        if (v == null) {
            v = LayoutInflater.from(fragment.activity).inflate(R.layout.view_position_list_item,
                    null, false);
        }
        TextView tv = (TextView) v;
        tv.setText(items.get(position));
        return v;
    }

}
