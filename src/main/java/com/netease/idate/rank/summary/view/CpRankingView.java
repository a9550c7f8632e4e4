/*
 * Builds, in code, a horizontal row of two portrait views and an intimacy label, then fills them
 * from one pair's data. The constructor creates the children once. bind can then be called each
 * time the pair changes, and it only replaces their content.
 */
package com.netease.idate.rank.summary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.rank.model.meta.CpUserInfo;

/**
 * One of the top pairs of the CP rank on the rank summary: both portraits and their intimacy.
 */
public class CpRankingView extends LinearLayout {
    private HeadView firstView;
    private HeadView secondView;
    private TextView intimacyView;

    public CpRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children exist only after init, so bind relies on construction having run this step
        // first.
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        firstView = new HeadView(context);
        firstView.bindViews();
        addView(firstView);
        secondView = new HeadView(context);
        secondView.bindViews();
        addView(secondView);
        intimacyView = new TextView(context);
        addView(intimacyView);
    }

    /** index is the 0-based place of the pair in the rank. */
    public void bind(int index, CpUserInfo info) {
        // Both portraits are filled the same way from their own person: VIP flag, 192 portrait
        // url, sex and crown id.
        firstView.setProfile(info.getCpFirstPerson().isVip(), 3, info.getCpFirstPerson().getPortraitUrl192(),
                info.getCpFirstPerson().getSex(), info.getCpFirstPerson().getCrownId());
        secondView.setProfile(info.getCpSecondPerson().isVip(), 3, info.getCpSecondPerson().getPortraitUrl192(),
                info.getCpSecondPerson().getSex(), info.getCpSecondPerson().getCrownId());
        // The place shown is index plus one, so index 0 reads "1. " followed by the pair's
        // intimacy formatted by rank_intimacy_formatter.
        intimacyView.setText((index + 1) + ". " + getContext().getString(R.string.rank_intimacy_formatter, info.getUsercp()));
    }
}
