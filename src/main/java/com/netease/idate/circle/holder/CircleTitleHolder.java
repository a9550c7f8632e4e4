/*
 * Shows a section title row with its description and an optional link that opens the circle
 * attention page. Each bind re-inflates the title layout before updateViews fills it.
 */
package com.netease.idate.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.idate.circle.attention.AttentionActionBarFragment;
import com.netease.idate.circle.common.module.CircleInfo;

public class CircleTitleHolder extends ItemViewHolder<CircleInfo> {
    private TextView contentText;
    private TextView moreText;
    private CircleInfo circle;

    public CircleTitleHolder(Context con, View view) {
        super(con, view, null);
    }

    @Override
    public void bind(CircleInfo item) {
        this.circle = item;
        // A null item skips the base bind, so updateViews never reads a null circle.
        if (circle != null) {
            super.bind(item);
        }
    }

    @Override
    public void onBound() {
    }

    @Override
    protected void updateViews() {
        contentText.setText(circle.getDescription());
        // The link appears only for style 0 with more than 10 followers. Style 0 with 11 followers
        // shows it; style 0 with 10, or any other style, hides it.
        if (circle.getItemStyle() == 0 && circle.getFollowerCount() > 10) {
            moreText.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initViews() {
        container = (ViewGroup) itemView;
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_circle_title, null);
        contentText = (TextView) view.findViewById(R.id.circle_title_content);
        moreText = (TextView) view.findViewById(R.id.circle_more);

        moreText.setOnClickListener(this);

        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.circle_more) {
            ActivityLauncher.openCircleAttention(AttentionActionBarFragment.class.getName(), null, context);
        }
    }
}
