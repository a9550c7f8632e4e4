/*
 * Toggles one row's selection icon on each tap, mirrors the new state into the adapter's shared
 * selectedItems list, then asks the adapter to redraw.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.widget.ImageView;

class ChoiceClickListener implements View.OnClickListener {

    final ChoiceListAdapter adapter;
    final ImageView icon;
    final int position;

    ChoiceClickListener(ChoiceListAdapter adapter, ImageView icon, int position) {
        this.adapter = adapter;
        this.icon = icon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean selected = icon.isSelected();
        icon.setSelected(!selected);
        // The state is read after the toggle: selected adds the row's string, and unselected
        // removes one equal string.
        if (icon.isSelected()) {
            adapter.selectedItems.add(adapter.items.get(position));
        } else {
            adapter.selectedItems.remove(adapter.items.get(position));
        }
        adapter.notifyDataSetChanged();
    }
}
