/*
 * Turns the answer to an accept-skill-card request into EventBus events on the default bus. Valid
 * data posts a SuccessEvent, and an error posts a CodeText that carries the code and message.
 */
package com.netease.service.helper;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.CodeText;
import com.netease.idate.model.SuccessEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.AcceptSkillCard;

class AcceptSkillCardCallback extends CheckedCallback<AcceptSkillCard> {

    final AcceptSkillCardClickListener parent;

    AcceptSkillCardCallback(final AcceptSkillCardClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected void onValidData(int code, String tag, AcceptSkillCard data) {
        onSkillCardAccepted(code, tag, data);
    }

    /**
     * Reached from onValidData. The response data is never read; only the fact of success is
     * broadcast.
     */
    protected void onSkillCardAccepted(final int code, final String tag, final AcceptSkillCard data) {
        EventBus.getDefault().post(new SuccessEvent());
    }

    @Override
    protected void onError(int code, String msg) {
        EventBus.getDefault().post(new CodeText(code, msg));
    }
}
