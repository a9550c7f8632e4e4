/*
 * On tap, sends a join request for the award, with a JoinAwardCallback that holds this listener
 * and the award id.
 */
package com.netease.idate.award.view.widget;

import android.view.View;
import android.widget.TextView;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.AwardInfo;

class JoinAwardClickListener implements View.OnClickListener {
    final AwardItemView holder;
    final TextView view;
    final AwardInfo award;

    JoinAwardClickListener(AwardItemView holder, TextView v, AwardInfo award) {
        this.holder = holder;
        this.view = v;
        this.award = award;
    }

    @Override
    public void onClick(final View v) {
        // Both the tapped view and the stored TextView are disabled before the request, so a
        // second tap cannot send it again.
        v.setEnabled(false);
        view.setEnabled(false);
        final long awardId = award.getId();

        IdateApi.getInstance().joinAward(awardId, new JoinAwardCallback(this, awardId));
    }
}
