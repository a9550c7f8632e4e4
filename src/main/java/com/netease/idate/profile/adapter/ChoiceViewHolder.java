/*
 * Caches a row's label and check icon in the row's tag, so recycled rows skip findViewById.
 */
package com.netease.idate.profile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChoiceViewHolder {
    TextView tagText;
    ImageView selectIcon;
    final ChoiceListAdapter adapter;

    ChoiceViewHolder(ChoiceListAdapter adapter) {
        this.adapter = adapter;
    }
}
