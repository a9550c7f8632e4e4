/*
 * On a click, sends an accept request for the stored card with flag 1 and a new
 * AcceptSkillCardCallback, then closes the shared skill card dialog.
 */
package com.netease.service.helper;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.SkillCardInfo;

final class AcceptSkillCardClickListener implements View.OnClickListener {

    final SkillCardInfo info;

    AcceptSkillCardClickListener(final SkillCardInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        IdateApi.getInstance().acceptSkillCard(info.getId(), info.getSender(), 1,
                new AcceptSkillCardCallback(this));
        // The dialog closes right after the send, without waiting for the reply, which arrives
        // through EventBus.
        SkillCardDialog.getDialog().dismiss();
    }
}
