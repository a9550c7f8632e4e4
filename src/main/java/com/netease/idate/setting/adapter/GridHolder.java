/*
 * Holds the child views of one grid cell and a link to the PhotoAdapter that created it, so a
 * cell's views are looked up once.
 */
package com.netease.idate.setting.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GridHolder {

    final PhotoAdapter owner;

    ImageView photo;
    CheckBox checkBox;

    LinearLayout lockContainer;
    TextView tipText;
    TextView countText;
    TextView durationText;

    GridHolder(PhotoAdapter owner) {
        this.owner = owner;
    }

}
