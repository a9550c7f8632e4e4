/*
 * Holds one row's child views so JoinListAdapter.getView looks them up only once per inflated row.
 * getView fills every field after inflating and stores the holder as the row's tag, then reads it
 * back when the row is recycled.
 */
package com.netease.idate.award.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;

public class JoinViewHolder {

    final JoinListAdapter adapter;

    public JoinViewHolder(JoinListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The row root; clicking it selects the row.
     */
    public RelativeLayout container;
    public HeadView headView;
    public TextView nickText;
    public TextView outseaText;
    public TextView levelText;
    public TextView ageText;
    public CheckBox checkBox;
    public TextView realText;
    public ImageView praiseImage;
    public TextView praiseCountText;
    public ImageView stepImage;
    public TextView stepCountText;
    public LinearLayout praiseContainer;
    public TextView winnerFlagText;
    public View winnerDivider;
    public View bottomDivider;
    public RelativeLayout praiseCoverContainer;
}
