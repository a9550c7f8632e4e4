package com.netease.idate.rank.summary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.RankUserInfo;

/**
 * One of the top users of a rank on the rank summary: portrait, place and nickname.
 */
public class SingleUserRankingView extends LinearLayout {
    private HeadView headView;
    private TextView nameView;

    public SingleUserRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        headView = new HeadView(context);
        headView.bindViews();
        addView(headView);
        nameView = new TextView(context);
        nameView.setSingleLine(true);
        addView(nameView);
    }

    /** index is the 0-based place of the user in the rank. */
    public void bind(int index, RankUserInfo user) {
        headView.setProfile(user.isVip(), 3, user.getPortraitUrl192(), user.getSex(), user.getCrownId());
        nameView.setText((index + 1) + ". " + user.getNick());
    }
}
