/*
 * Row holder for the intimacy friend list. It inflates one row and attaches the profile,
 * hidden-marker and select listeners once, and bind() later points the holder at a presenter and a
 * position. The listeners read dataProvider and position from the holder on each click, so bind()
 * must run before the row can be clicked, and a rebind makes the same listeners act on the new
 * row.
 */
package com.netease.idate.dynamic.intimacy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendInfoVO;
import com.netease.idate.dynamic.intimacy.view.IntimacyUserItemView;

public class IntimacyFriendViewHolder {
    /**
     * Package-visible so SelectClickListener can toggle its selected state directly.
     */
    View selectView;
    IntimacyPresenter dataProvider;
    int position;
    private View itemView;
    private IntimacyUserItemView userItemView;
    private View hideStatusView;

    public IntimacyFriendViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the caller adds getItemView() to the parent itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_intimacy_friend, parent, false);
        selectView = itemView.findViewById(R.id.mImageViewSelectable);
        userItemView = (IntimacyUserItemView) itemView.findViewById(R.id.mIntimacyUserItemView);
        hideStatusView = itemView.findViewById(R.id.mViewStatusHide);

        userItemView.setOnClickListener(new ProfileClickListener(this));
        hideStatusView.setOnClickListener(new HideStatusClickListener(this));

        selectView.setOnClickListener(new SelectClickListener(this));
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Stores the presenter and position that the click listeners read later, then sets the
     * visibility of the select box and the marker for the current mode.
     */
    void bind(IntimacyPresenter dataProvider, int position) {
        this.dataProvider = dataProvider;
        this.position = position;

        DynamicFriendInfoVO friend = this.dataProvider.getFriend(this.position);

        // In edit mode the select box shows the presenter's selection state and the marker is
        // hidden; outside edit mode the select box is gone.
        if (this.dataProvider.isEditing()) {
            selectView.setVisibility(View.VISIBLE);
            selectView.setSelected(this.dataProvider.isSelected(this.position));
            hideStatusView.setVisibility(View.GONE);
        } else {
            selectView.setVisibility(View.GONE);
            // the hidden marker is only shown for a known friend whose dynamics are hidden
            hideStatusView.setVisibility(friend == null || friend.isDynamicShowStatus() ? View.GONE : View.VISIBLE);
        }

        // IntimacyUserItemView.bind skips a null friend, so in that case the user views keep their
        // previous content.
        userItemView.bind(friend);
    }
}
