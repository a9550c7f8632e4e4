/*
 * One row of the share-friend list. It inflates the row layout and fills the nick and avatar from
 * the presenter by position. A tap asks the presenter to share to the friend at the bound
 * position.
 */
package com.netease.idate.share.date;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;

public class ShareFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private HeadView profileView;
    private TextView nickView;
    private CheckBox checkBox;

    private ShareFriendList presenter;
    private int position;

    public ShareFriendViewHolder(ViewGroup group) {
        super(LayoutInflater.from(group.getContext()).inflate(R.layout.view_share_date_friend, group, false));
        profileView = (HeadView) itemView.findViewById(R.id.search_profile);
        nickView = (TextView) itemView.findViewById(R.id.search_nick);
        checkBox = (CheckBox) itemView.findViewById(R.id.search_checkBox);
        // The row shares on a single tap, so the checkbox in the layout is hidden.
        checkBox.setVisibility(View.GONE);
        itemView.setOnClickListener(this);
    }

    public void bind(ShareFriendList presenter, int position) {
        this.presenter = presenter;
        // The position is kept so that onClick can look up the friend later; it is the adapter
        // position at bind time.
        this.position = position;

        nickView.setText(presenter.getNick(position));
        // The VIP nick colour is used only when the friend is VIP and not online (chat type other
        // than 1); otherwise ct1 is used.
        nickView.setTextColor(itemView.getResources().getColor(presenter.isVip(position) && !presenter.isOnline(position) ? R.color.vip_nick_color : R.color.ct1));
        profileView.setProfileWithVip(presenter.getUid(position), presenter.isVip(position), 2, presenter.getPortraitUrl(position), presenter.getSex(position));
    }

    @Override
    public void onClick(View view) {
        presenter.shareToFriend(presenter.getFriend(position));
    }
}
