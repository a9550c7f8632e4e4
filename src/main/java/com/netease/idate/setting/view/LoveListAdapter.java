/*
 * List adapter over the admirer fragment's admirer list. It binds each row through a rank binder,
 * which is given a one-based rank.
 */
package com.netease.idate.setting.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.date.R;
import com.netease.engagement.chat.AdmirerRankBinder;

class LoveListAdapter extends BaseAdapter {
    final AdmirerListFragment owner;

    LoveListAdapter(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
    }

    public int getCount() {
        // A null list counts as empty, so the list can be attached before any page arrives.
        return owner.admirers == null ? 0 : owner.admirers.size();
    }

    public Object getItem(int position) {
        return owner.admirers == null ? null : owner.admirers.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.view_item_enke_list, null);
        }
        AdmirerRankBinder admirerBinder = new AdmirerRankBinder(convertView,
                owner.admirers.get(position), position + 1);
        admirerBinder.bindView(true);
        return convertView;
    }
}
