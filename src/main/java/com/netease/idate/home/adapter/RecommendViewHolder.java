/*
 * Caches one recommendation row's views, the banner entrance icon and the user bound to that row,
 * so recycled rows skip view lookups.
 */
package com.netease.idate.home.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.RecommendUserInfo;

public class RecommendViewHolder {

    public HeadView headView;

    public TextView nameView;

    public TextView desView;

    public FrameLayout overseaLabel;

    public FrameLayout verifyLabel;

    public TextView levelView;

    public TextView ageView;

    public RecommendUserInfo user;
    
    public ImageView entranceIcon;

}
