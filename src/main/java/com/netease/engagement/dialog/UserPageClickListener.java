/*
 * Opens the user page for the uid and sex from a BirthdayRewardInfo, both passed as strings. It
 * then cancels the dialog, which, unlike dismiss, also fires any cancel listener set on it.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.BirthdayRewardInfo;

final class UserPageClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Context context;
    final BirthdayRewardInfo reward;

    UserPageClickListener(Context context, BirthdayRewardInfo reward, Dialog dialog) {
        this.context = context;
        this.reward = reward;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ActivityUserPage.start(context, String.valueOf(reward.getUid()), String.valueOf(reward.getSex()));
        dialog.cancel();
    }
}
