/*
 * Click handler for the bottom delete text in IntimacyFragment that asks for confirmation first.
 * Confirm goes to DeleteConfirmListener, which hides the selected friends' dynamics, and cancel
 * goes to CancelDeleteListener, which only closes the dialog. Both receive this listener, and the
 * confirm side uses it to reach the fragment's presenter.
 */
package com.netease.idate.dynamic.intimacy;

import android.content.Context;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogClickCallback;
import com.netease.engagement.dialog.DialogHelper;

class DeleteClickListener implements android.view.View.OnClickListener {

    final IntimacyFragment fragment;

    DeleteClickListener(IntimacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();

        String content = fragment.getString(R.string.confirm_hide_selected_friend_dynamic);

        DialogClickCallback positiveClick = new DeleteConfirmListener(this);
        DialogClickCallback negativeClick = new CancelDeleteListener(this);

        DialogHelper.showCallbackDialog(context, content,
                R.string.confirm, positiveClick,
                R.string.cancel, negativeClick);

    }

}
