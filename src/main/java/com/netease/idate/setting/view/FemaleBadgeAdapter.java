/*
 * Grid adapter over the fragment's finished badge list. Each cell shows a badge's name and icon
 * and opens the badge dialog when tapped. The adapter reads the fragment's list on every call, so
 * that list must be set before the adapter is attached.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.UserTaskInfo;

class FemaleBadgeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final FemaleBadgeFragment owner;

    public FemaleBadgeAdapter(FemaleBadgeFragment femaleBadgeFragment, Context context) {
        owner = femaleBadgeFragment;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Counts the fragment's current finished list; the fragment attaches this adapter only
        // when that list is non-empty.
        return owner.finishList.size();
    }

    public Object getItem(int position) {
        return owner.finishList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. Recycled cells keep their view, and only their data is
            // rebound.
            convertView = inflater.inflate(R.layout.item_view_female_badge_simple, null);
        }
        TextView title = (TextView) ViewFinder.findView(convertView, R.id.femalebadge_title);
        ImageView icon = (ImageView) ViewFinder.findView(convertView, R.id.femalebadge_icon);

        UserTaskInfo task = owner.finishList.get(position);
        title.setText(task.name);
        // The task is stored on the title view so that the click listener can find which badge the
        // cell shows.
        title.setTag(task);
        ImageLoader.load(icon, task.icon);
        // A fresh listener is set on each bind. It reads the tag, so after recycling it follows
        // the cell's current task.
        convertView.setOnClickListener(new BadgeItemClickListener(this));
        return convertView;
    }
}
