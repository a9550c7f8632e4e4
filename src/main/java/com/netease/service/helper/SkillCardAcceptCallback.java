/*
 * Broadcasts the result of the accept request that SkillCardActionListener sends. Success posts a
 * SuccessEvent and failure a CodeText, the same event types AcceptSkillCardCallback posts.
 */
package com.netease.service.helper;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.CodeText;
import com.netease.idate.model.SuccessEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.AcceptSkillCard;

class SkillCardAcceptCallback extends LifecycleCallback<AcceptSkillCard> {

    final SkillCardActionListener parent;

    SkillCardAcceptCallback(final SkillCardActionListener parent) {
        this.parent = parent;
    }

    /**
     * The response data is not read; only the success is announced.
     */
    @Override
    protected void onData(int statusCode, String requestId, AcceptSkillCard data) {
        EventBus.getDefault().post(new SuccessEvent());
    }

    @Override
    protected void onError(int resCode, String warnText) {
        EventBus.getDefault().post(new CodeText(resCode, warnText));
    }
}
