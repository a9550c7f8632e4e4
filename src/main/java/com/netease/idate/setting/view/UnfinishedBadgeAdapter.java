/*
 * Lists FemaleBadgeFragment's unfinished tasks, reading that fragment's unfinishList on every call
 * instead of keeping a copy. Each row shows the task's name, icon, detail and link label. The
 * link's target page is stored as the link view's tag, and a FemaleBadgeClickListener opens it on
 * click. The last row hides its divider.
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

class UnfinishedBadgeAdapter extends BaseAdapter {

    final FemaleBadgeFragment outer;
    private LayoutInflater inflater;

    public UnfinishedBadgeAdapter(FemaleBadgeFragment tHIS, Context context) {
        super();
        this.outer = tHIS;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Because the list is read live, the fragment has to call notifyDataSetChanged after it
        // changes unfinishList.
        return this.outer.unfinishList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.outer.unfinishList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not stay with its task when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled row is passed in; otherwise the old row is
            // refilled below.
            convertView = this.inflater.inflate(R.layout.item_view_female_badge, null);
        }

        TextView nameTextView = (TextView) ViewFinder.findView(convertView, R.id.femalebadge_title);
        TextView detailTextView = (TextView) ViewFinder.findView(convertView, R.id.femalebadge_detail);
        TextView linkTextView = (TextView) ViewFinder.findView(convertView, R.id.femalebadge_link);
        ImageView badgeImageView = (ImageView) ViewFinder.findView(convertView, R.id.femalebadge_icon);
        TextView dividerTextView = (TextView) ViewFinder.findView(convertView, R.id.femalebadge_divider);
        
        UserTaskInfo task = outer.unfinishList.get(position);
        nameTextView.setText(task.name);
        
        ImageLoader.load(badgeImageView, task.icon);

        detailTextView.setText(task.detail);

        linkTextView.setText(task.linkName);
        // The tag carries the link page to FemaleBadgeClickListener, which reads it back from the
        // clicked view.
        linkTextView.setTag(task.linkPage);
        // Each bind creates a new listener. It holds only this adapter and reads the target from
        // the tag, so all rows behave alike.
        linkTextView.setOnClickListener(new FemaleBadgeClickListener(this));

        // INVISIBLE keeps the divider's space, so the last row keeps its height. With 3 tasks,
        // position 2 gives 3 == 3, so its divider is hidden.
        dividerTextView.setVisibility(position + 1 == this.outer.unfinishList.size() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

}
