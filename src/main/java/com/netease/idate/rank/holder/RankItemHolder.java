/*
 * Fills one single-user ranking row with the avatar, the nickname (coloured by VIP status), the
 * video-auth badge, the level, the sex and age, the charm line and the rank badge. bind records
 * the position and user in package-visible fields, and RankItemClickDispatcher reads them at click
 * time, so a single dispatcher set by setClickListener stays correct when the row is recycled.
 * getRank exposes the last shown rank, and RankAdapter uses it to rebuild any row that showed rank
 * 1.
 */
package com.netease.idate.rank.holder;

import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.util.StringUtils;
import com.netease.service.protocol.meta.RankUserInfo;

public class RankItemHolder {

    private View backgroundView = null;
    private HeadView profileView = null;
    private TextView nicknameView = null;
    private TextView authView = null;
    private TextView vipView = null;
    private TextView levelView = null;
    private TextView sexAgeView = null;
    private TextView charmView = null;
    private TextView rankView = null;
    /**
     * Stays 0 until the first bind, then holds the one-based rank last shown.
     */
    private int rank = 0;
    /**
     * Package-visible so RankItemClickDispatcher can read the current values.
     */
    int position;
    RankUserInfo user;
    private View itemView;

    private View bottomView;
    private View dividerView;
    public RankItemHolder(View view) {
        itemView = view;
        backgroundView = view.findViewById(R.id.rank_bg);
        profileView = (HeadView) view.findViewById(R.id.rank_profile);
        nicknameView = (TextView) view.findViewById(R.id.rank_nickname);
        authView = (TextView) view.findViewById(R.id.rank_auth);
        vipView = (TextView) view.findViewById(R.id.rank_vip);
        levelView = (TextView) view.findViewById(R.id.rank_level);
        sexAgeView = (TextView) view.findViewById(R.id.rank_sex_age);
        charmView = (TextView) view.findViewById(R.id.rank_charm);
        rankView = (TextView) view.findViewById(R.id.mTextViewRank);
        bottomView = view.findViewById(R.id.mViewBottom);
        dividerView = view.findViewById(R.id.mViewDivider);
    }

    public void bind(int pos, RankUserInfo user) {
        position = pos;
        this.user = user;
        profileView.setProfile(user.isVip(), 3, user.getPortraitUrl192(), user.getSex(), user.getCrownId());

        nicknameView.setText(user.getNick());
        nicknameView.setTextColor(itemView.getResources().getColor(user.isVip() ? R.color.vip_nick_color : R.color.ct1));
        if (user.isHasVideoAuth()) {
            authView.setVisibility(View.VISIBLE);
        } else {
            authView.setVisibility(View.GONE);
        }

        // The VIP badge is hidden for every user. VIP status only changes the nickname colour.
        vipView.setVisibility(View.GONE);

        levelView.setText("Lv" + user.getLevel());
        if(user.getSex() == 0) {
            sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_girl, 0, 0, 0);
        } else {
            sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_boy, 0, 0, 0);
        }
        sexAgeView.setText(user.getAge() + "");
        // The charm line is a resource prefix followed directly by the user's usercp value.
        charmView.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1236521214) + user.getUsercp());
        bindRank(pos);
    }

    private void bindRank(int pos) {
        // Position 0 gives rank 1 and the win icon. Positions 1 and 2 give the yellow circle, and
        // position 3 onward gives the gray circle.
        rank = pos + 1;
        if (rank == 1) {
            rankView.setBackgroundResource(R.drawable.v2_icon_info_win);
        } else if (rank <= 3) {
            rankView.setBackgroundResource(R.drawable.shape_yellow_circle);
        } else {
            rankView.setBackgroundResource(R.drawable.shape_gray_circle);
        }
        rankView.setText(StringUtils.formatCount(rank));
    }

    /**
     * Each call replaces the background's listener with a new dispatcher that is bound to this
     * holder.
     */
    public void setClickListener(RankClickListener listener) {
        backgroundView.setOnClickListener(new RankItemClickDispatcher(this, listener));
    }

    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

    public void setBottomVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }

    public int getRank() {
        return rank;
    }
}
