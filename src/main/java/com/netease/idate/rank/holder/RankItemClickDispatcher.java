/*
 * Forwards a row click to a RankClickListener. It reads the holder's position and user only when
 * the click happens, so it reflects the most recent bind. A null listener makes clicks do nothing.
 */
package com.netease.idate.rank.holder;

import android.view.View;

class RankItemClickDispatcher implements View.OnClickListener {

    final RankItemHolder holder;
    final RankClickListener listener;

    RankItemClickDispatcher(RankItemHolder holder, RankClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            listener.onItemClick(holder.position, holder.user);
        }
    }
}
