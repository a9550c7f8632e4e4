/*
 * Shows profile caption and content rows, inflating one row layout and recycling it through
 * convertView. On each bind it finds the caption, content and divider views with ViewFinder and
 * fills them from the item at that position.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;

import java.util.List;

public class ProfileListAdapter extends BaseAdapter {

    private List<ProfileItem> items;
    private LayoutInflater inflater;
    @SuppressWarnings("unused")
    private Context context;

    public ProfileListAdapter(Context context, List<ProfileItem> data) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = data;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so getView, which reads items directly, is not reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.view_item_userpage_profile_item, null);
        }
        TextView captionView = (TextView) ViewFinder.findView(convertView, R.id.userpage_profile_item_caption);
        TextView contentView = (TextView) ViewFinder.findView(convertView, R.id.userpage_profile_item_content);
        View view = ViewFinder.findView(convertView, R.id.userpage_profile_item_divider);

        final ProfileItem item = items.get(position);
        captionView.setText(item.caption);
        contentView.setText(item.content);
        // The last row hides its divider. With 4 items, position 3 gives 3 + 1 == 4, and INVISIBLE
        // keeps the row height unchanged.
        view.setVisibility(position + 1 == items.size() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Only creates an item owned by this adapter; it does not add it to the list.
     */
    public ProfileItem createItem(String caption, String content) {
        return new ProfileItem(this, caption, content);
    }
}
