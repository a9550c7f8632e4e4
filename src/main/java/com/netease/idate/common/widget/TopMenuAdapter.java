package com.netease.idate.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;

/**
 * Supplies TopMenuView's items to the menu list, one row per entry in items. The row at
 * selectedPosition is drawn highlighted with a selected mark. getItem and getItemId both return
 * the position itself.
 */
class TopMenuAdapter extends BaseAdapter {
    final TopMenuView menu;

    TopMenuAdapter(TopMenuView menu) {
        this.menu = menu;
    }

    @Override
    public int getCount() {
        return menu.items.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused as is; only a new row is inflated, without a parent.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(menu.context);
            view = inflater.inflate(R.layout.item_view_top_menu, null);
        } else {
            view = convertView;
        }

        TextView caption = (TextView) ViewFinder.findView(view, R.id.caption);
        TextView checked = (TextView) ViewFinder.findView(view, R.id.checked);

        // Every row's caption and both of its visual states are set here, so a recycled row never
        // keeps the look of the row it showed before.
        caption.setText(menu.items[position]);
        // Rows are restyled from selectedPosition on every bind, so notifyDataSetChanged after a
        // selection moves the highlight.
        if (position == menu.selectedPosition) {
            view.setBackgroundColor(menu.getResources().getColor(R.color.cline));
            checked.setBackgroundResource(R.drawable.v2_icon_platform_selected);
        } else {
            view.setBackgroundColor(menu.getResources().getColor(R.color.ctrans));
            checked.setBackgroundResource(R.drawable.v2_icon_platform_unselected);
        }
        return view;
    }
}
