/*
 * Inflates and fills one couple-ranking row. The row shows the rank, the couple's intimacy value
 * and two identical user panels, the left one for the first person and the right one for the
 * second. Each panel gets its own click listener on every bind, and that listener opens the user's
 * profile page.
 */
package com.netease.idate.rank.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.common.util.StringUtils;
import com.netease.idate.rank.model.meta.CpUserInfo;
import com.netease.service.protocol.meta.RankUserInfo;

public final class CpRankItemHolder {
    private View rootView;
    private TextView rankView;
    private TextView intimacyView;
    private View leftView;
    private View rightView;
    public CpRankItemHolder(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ranking_cp_list_item, parent, false);
        rankView = (TextView) rootView.findViewById(R.id.mTextViewRank);
        intimacyView = (TextView) rootView.findViewById(R.id.mTextViewIntimacy);
        leftView = rootView.findViewById(R.id.mViewCPLeft);
        rightView = rootView.findViewById(R.id.mViewCPRight);
    }

    public View getRootView() {
        return rootView;
    }

    public void bind(int pos, CpUserInfo info) {
        // The position is zero-based, so position 0 is shown as rank 1.
        bindRank(pos + 1);
        intimacyView.setText(rootView.getContext().getString(R.string.rank_intimacy_formatter, info.getUsercp()));
        bindUser(leftView, info.getCpFirstPerson());
        bindUser(rightView, info.getCpSecondPerson());
    }

    /**
     * The same lookups run on both panels, so each panel's layout must contain all of these view
     * ids.
     */
    private void bindUser(View parent, final RankUserInfo info) {
        HeadView headView = (HeadView) parent.findViewById(R.id.mHeaderView);
        headView.setProfile(info.isVip(), 3, info.getPortraitUrl192(), info.getSex(), info.getCrownId());
        TextView nick = (TextView) parent.findViewById(R.id.mTextViewUserName);
        nick.setText(StringUtils.ellipsize(info.getNick(), 6));
        TextView levelView = (TextView) parent.findViewById(R.id.mTextViewLevel);
        levelView.setText(String.format("Lv%d", info.getLevel()));
        TextView ageView = (TextView) parent.findViewById(R.id.mTextViewAge);
        // Sex 0 selects the girl icon. Any other value selects the boy icon.
        ageView.setCompoundDrawablesWithIntrinsicBounds(info.getSex() == 0 ? R.drawable.v2_icon_platform_girl : R.drawable.v2_icon_platform_boy,
                0, 0, 0);
        ageView.setText(info.getAge() + "");

        // A new listener is set on every bind, so a recycled row opens the user it currently
        // shows.
        parent.setOnClickListener(new CpUserClickListener(this, info));
    }

    private void bindRank(int rank) {
        rankView.setText(StringUtils.formatCount(rank));
        // Ranks 1 to 3 get the first badge. For example, position 2 gives rank 3 and the first
        // badge, while position 3 gives rank 4 and the second badge.
        rankView.setBackgroundResource(rank <= 3 ? R.drawable.v2_icon_list_cp_56_1 : R.drawable.v2_icon_list_cp_56_2);
    }
}
