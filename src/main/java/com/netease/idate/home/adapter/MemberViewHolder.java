/*
 * Caches a member row's views together with its bound position and portrait info, so a listener
 * reading the row tag knows which member was tapped; owner is the adapter that created it.
 */
package com.netease.idate.home.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

public class MemberViewHolder {

    final MemberSelectAdapter owner;

    public HeadView headView;

    public TextView nickView;

    public CheckBox checkBox;

    public int position;

    public SmallPortraitInfo info;

    public MemberViewHolder(MemberSelectAdapter owner) {
        this.owner = owner;
    }
}
