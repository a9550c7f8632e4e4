/*
 * Holds one profile detail row's views and its adapter. It is created and set as the row's tag in
 * ProfileDetailAdapter.createItemView.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.widget.TextView;

class ProfileDetailViewHolder{
    final ProfileDetailAdapter owner;


    ProfileDetailViewHolder(ProfileDetailAdapter owner){
        this.owner = owner;
    };

    TextView nameView;
    TextView contentView;
    TextView contentDesView;
    TextView indicatorView;
    View dividerView;
    View bgDividerView;
}
