/*
 * Fills one admirer ranking row from an AdmirerUserInfo and its rank: rank badge, angel crown,
 * avatar with VIP marking, nickname, level and intimacy text. The constructor keeps the row view
 * and takes its Context. bindView then looks up each child view and sets it, so it runs after
 * construction and can be rerun on the same binder. The avatar gets an AdmirerProfileClick, which
 * reads context and userInfo back from this binder when tapped.
 */
package com.netease.engagement.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.AdmirerUserInfo;

public class AdmirerRankBinder {

    private View itemView;
    Context context;
    AdmirerUserInfo userInfo;
    private int rank;

    public AdmirerRankBinder(View view,AdmirerUserInfo userInfo,int rank){
        this.itemView = view;
        this.userInfo = userInfo;
        this.rank = rank;

        context = view.getContext();
    }

    /**
     * When showRank1 is false, the badge is hidden for rank 1 only, and VIP users get the plain
     * nickname color.
     */
    public void bindView(boolean showRank1){
        TextView mNEnkeRank = (TextView) ViewFinder.findView(itemView, R.id.enke_rank);
        mNEnkeRank.setText(String.valueOf(rank));
        mNEnkeRank.setVisibility(View.VISIBLE);

        // 默认都不显示皇冠
        itemView.findViewById(R.id.crown_angle).setVisibility(View.GONE);

        // Rank 1 gets its own badge drawable. Any other rank below 4, including 0 or negatives, is
        // yellow, and 4 or above is gray. For example, rank 3 is yellow and rank 4 is gray.
        if (rank == 1){
            mNEnkeRank.setBackgroundResource(R.drawable.icon_info_win);
            if (showRank1){
                mNEnkeRank.setVisibility(View.VISIBLE);
            }
            else {
                mNEnkeRank.setVisibility(View.GONE);
            }
        }
        else if (rank < 4){
            mNEnkeRank.setBackgroundResource(R.drawable.bg_pgrank_rank_number_yellow);
        }
        else {
            mNEnkeRank.setBackgroundResource(R.drawable.bg_pgrank_rank_number_gray);
        }

        if (userInfo.getIsAngel() == 0) {
            itemView.findViewById(R.id.crown_angle).setVisibility(View.GONE);

        } else {
            itemView.findViewById(R.id.crown_angle).setVisibility(View.VISIBLE);
        }

        HeadView icon = (HeadView) ViewFinder.findView(itemView, R.id.enke_profile);
        icon.setProfileWithVip(userInfo.getUid(), userInfo.isVip(), 1, userInfo.getPortraitUrl192(), 3);
        icon.setOnClickListener(new AdmirerProfileClick(this));

        TextView nick = (TextView) ViewFinder.findView(itemView, R.id.enke_nick);
        // An empty nick leaves whatever text the view already had.
        if (!TextUtils.isEmpty(userInfo.getNick())) { // 填充
            nick.setText(userInfo.getNick());
        }
        // A VIP user still gets the plain color unless showRank1 is true.
        if (userInfo.isVip() && showRank1) { // 是vip
            nick.setTextColor(context.getResources().getColor(R.color.vip_nick_color));
        } else {
            nick.setTextColor(context.getResources().getColor(R.color.ct1));
        }
        TextView level = (TextView) ViewFinder.findView(itemView, R.id.enke_level);
        level.setText(context.getString(R.string.level_num, userInfo.getLevel()));

        TextView intimacy = (TextView) ViewFinder.findView(itemView, R.id.enke_privacy);
        intimacy.setText(context.getResources().getString(R.string.privacy, userInfo.getIntimacy()));

    }

}
