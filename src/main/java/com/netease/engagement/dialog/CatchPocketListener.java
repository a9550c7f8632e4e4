/*
 * Starts a claim of the pocket shown in a PocketDialog when the catch button is clicked. It shows
 * a loading indicator on the host activity when the dialog's context is one, then sends a receive
 * request by pocket id, and GainPocketCallback handles the reply.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.meta.PocketInfo;

class CatchPocketListener implements View.OnClickListener {
    final PocketInfo pocket;
    final PocketDialog owner;

    CatchPocketListener(PocketDialog owner, PocketInfo pocket) {
        this.owner = owner;
        this.pocket = pocket;
    }

    @Override
    public void onClick(View v) {
        // When there is no pocket, the click does nothing.
        if (pocket != null) {
            if (owner.context instanceof ActivityEngagementBase) {
                ActivityEngagementBase base = (ActivityEngagementBase) owner.context;
                base.showLoadingWithMessage("");
            }
            IdateApi.getInstance().receiveRedPocket(pocket.getId(), new GainPocketCallback(this));
        }
    }
}
