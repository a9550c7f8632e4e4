/*
 * Binds AwardInfo items to AwardItemView rows and applies in-place updates for a user joining an
 * award and for a winner being announced. Both updates search the item list by award id, change
 * the matching items, and call notifyDataSetChanged so the rows rebind.
 */
package com.netease.idate.award.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.idate.common.adapter.BaseListAdapter;
import com.netease.idate.award.view.widget.AwardItemView;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardWinnerInfo;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;

public class AwardAdapter extends BaseListAdapter<AwardInfo> {
    /**
     * 是否自动播放第一个item下的动图
     */
    private boolean firstGifAutoPlay = true;

    public AwardAdapter(Context c) {
        super(c);
    }

    public void addJoinUser(JoinAward joinAward) {
        // Every item with a matching id is updated, not only the first, since the loop never
        // breaks.
        for (int i = 0; i < items.size(); i++) {
            AwardInfo info = items.get(i);
            if (info.getId() == joinAward.getId()) {
                info.setIsJoined(true);
                ArrayList<SmallPortraitInfo> joinlist = new ArrayList<SmallPortraitInfo>();
                for (int j = 0; j < info.getJoinList().length; j++) {
                    joinlist.add(info.getJoinList()[j]);
                }
                // The new joiner goes to the front: a join list [A, B] becomes [C, A, B], and the
                // join count below rises by one.
                joinlist.add(0, joinAward.getJoinUser());
                // The array is sized to the new list length, so toArray fills it in place instead
                // of allocating another.
                SmallPortraitInfo array[] = new SmallPortraitInfo[info
                        .getJoinList().length + 1];
                array = joinlist.toArray(array);
                info.setJoinList(array);
                info.setHasJoin(info.getHasJoin() + 1);
            }
        }
        notifyDataSetChanged();
    }

    public void onWinnerReceived(AwardWinnerInfo info) {
        for (int i = 0; i < items.size(); i++) {
            if (info.getId() == items.get(i).getId()) {
                items.get(i).setWinner(info.getWinner());
                items.get(i).setStatus(3);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AwardInfo info = items.get(position);
        // Rows are only ever created as AwardItemView, so the casts below hold for views recycled
        // from this adapter.
        if (convertView == null) {
            convertView = new AwardItemView(context);
        }
        convertView.setTag("AwardView");
        ((AwardItemView) convertView).setFirstGifAutoPlay(firstGifAutoPlay);
        ((AwardItemView) convertView).setPosition(position);
        ((AwardItemView) convertView).setData(info);
        return convertView;
    }

    /**
     * 设置是否自动播放第一个动图
     *
     * @param autoPlay
     */
    public void setFirstGifAutoPlay(boolean autoPlay) {
        firstGifAutoPlay = autoPlay;
    }

}
