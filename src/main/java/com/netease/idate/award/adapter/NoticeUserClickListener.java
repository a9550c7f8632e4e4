/*
 * Attached to the avatar in a notice row; it opens the sender's user page with uid and sex as
 * strings, using the same checks as the nickname listener.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.AwardNoticeInfo;

class NoticeUserClickListener implements View.OnClickListener {

    final AwardNoticeHolder holder;
    final AwardNoticeInfo data ;

    NoticeUserClickListener(AwardNoticeHolder holder, AwardNoticeInfo data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Any other notice type, or a sender uid of zero or below, leaves the click with no
        // effect.
        if ((data.getType() == 0
                || data.getType() == 1
                || data.getType() == 14
                || data.getType() == 13
                || data.getType() == 3)
                && (data.getSenderInfo().getUid() > 0)
                ) {
            ActivityUserPage.start(holder.adapter.context,
                    String.valueOf(data.getSenderInfo().getUid()),
                    String.valueOf(data.getSenderInfo().getSex()));
        }
    }
}
