package com.netease.idate.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;

/**
 * Keeps the views of one rank row so they are not looked up again on each bind.
 */
public class DynamicViewHolder {
    public View itemView;
    public HeadView portraitView;
    public TextView nicknameView;
    public TextView contentView;
    public TextView timeView;
    public TextView ageView;
    public TextView locationView;
    public TextView actionView;

    final RankListAdapter adapter;

    public DynamicViewHolder(RankListAdapter adapter) {
        this.adapter = adapter;
    }
}
