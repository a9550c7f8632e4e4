/*
 * RecyclerView adapter that holds no data of its own. It reads the row count and each row's
 * content through the ShareFriendList presenter, which the activity sets once the friends are
 * loaded.
 */
package com.netease.idate.share.date;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ShareFriendAdapter extends RecyclerView.Adapter {
    private ShareFriendList presenter;

    public void setPresenter(ShareFriendList presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ShareFriendViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ShareFriendViewHolder) viewHolder).bind(presenter, position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setPresenter is called, so an empty list is drawn rather than
        // failing before the friends are ready.
        return presenter == null ? 0 : presenter.getCount();
    }
}
