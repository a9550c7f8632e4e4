/*
 * Holds the avatar, nick, time and coin views of one join-list row so reused rows skip the view
 * lookups.
 */
package com.netease.idate.chat.adapter;

import android.widget.TextView;

import com.netease.engagement.view.HeadView;

public class PocketViewHolder {
    final PocketListAdapter adapter;
    public TextView coinsView;
    public HeadView headView;
    public TextView nickView;
    public TextView timeView;

    public PocketViewHolder(PocketListAdapter adapter) {
        this.adapter = adapter;
    }
}
