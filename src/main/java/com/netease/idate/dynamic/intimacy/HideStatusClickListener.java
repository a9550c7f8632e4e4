/*
 * Click handler for the hidden-dynamics marker of a friend row. Outside edit mode, and only for a
 * known friend whose dynamics are hidden, it opens a confirm/cancel dialog whose buttons are
 * handled by ConfirmHideListener and CancelHideListener.
 */
package com.netease.idate.dynamic.intimacy;

import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendInfoVO;

class HideStatusClickListener implements View.OnClickListener {
    final IntimacyFriendViewHolder holder;

    HideStatusClickListener(IntimacyFriendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Clicks in edit mode are ignored; bind() also hides this view while editing.
        if (holder.dataProvider.isEditing()) {
            return;
        }
        DynamicFriendInfoVO friend = holder.dataProvider.getFriend(holder.position);
        // A missing friend or one whose dynamics are shown gets no dialog, which matches the case
        // in which bind() makes the marker visible.
        if (friend == null || friend.isDynamicShowStatus()) {
            return;
        }
        DialogHelper.showCallbackDialog(
                v.getContext(),
                v.getContext().getString(R.string.text_cancel_hide_ta_dynamic),
                R.string.confirm,
                new ConfirmHideListener(this),
                R.string.cancel,
                new CancelHideListener(this)
        );
    }
}
