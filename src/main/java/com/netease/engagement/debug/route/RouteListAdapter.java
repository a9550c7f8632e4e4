/*
 * Backs the route spinner with the activity's routeUrls list. Count and items are read from the
 * list on every call, so they follow its current contents.
 */
package com.netease.engagement.debug.route;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;

class RouteListAdapter extends BaseAdapter {
    final RouteTestActivity activity;
    /**
     * Converted from 8dp once per adapter and used on every side of each new row.
     */
    private int padding = DisplayUtils.dpToPx(8f);

    RouteListAdapter(RouteTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.routeUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.routeUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vg;
        // A recycled view is reused as is and later cast to TextView. Only new rows get layout
        // params and padding.
        if (convertView != null) {
            vg = convertView;
        } else {
            TextView view = new TextView(parent.getContext());
            vg = view;
            vg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(padding, padding, padding, padding);
        }
        ((TextView) vg).setText(activity.routeUrls.get(position));
        return vg;
    }
}
