/*
 * A multi-select list of strings in which each row shows one string and a check icon. The
 * selection lives in the list the caller passes in; click listeners edit it in place and
 * getSelectedItems returns it, so the caller sees changes without copying. Each bind derives the
 * icon from that list, so the list must be non-null.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;

import java.util.List;

public class ChoiceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<String> items;
    List<String> selectedItems;
    private Context context;

    public ChoiceListAdapter(List<String> items, List<String> itemsSelected, Context context) {
        this.items = items;
        this.selectedItems = itemsSelected;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent, so the fixed 56 dp height has to be set as
            // explicit layout params.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 56));
            convertView = inflater.inflate(R.layout.view_item_choice_list, null);
            holder = new ChoiceViewHolder(this);
            holder.tagText = (TextView) convertView.findViewById(R.id.tagname);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }

        holder.tagText.setText(items.get(position));
        ImageView selectedIcon = holder.selectIcon;
        // A fresh listener is set on every bind because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new ChoiceClickListener(this, selectedIcon, position));

        // Selection is matched by string equality, so two equal entries are selected or cleared
        // together.
        if (selectedItems.contains(items.get(position))) {
            holder.selectIcon.setSelected(true);
        } else {
            holder.selectIcon.setSelected(false);
        }
        return convertView;
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

}
