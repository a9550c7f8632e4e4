/*
 * Receives the pocket payment check result, attaches the row's chat message to it, and posts it on
 * EventBus as a CheckPocketHolder. Failures are posted as a CodeValuePair rather than the
 * TextCodeHolder used by the chat callbacks.
 */
package com.netease.engagement.chat;

import org.greenrobot.eventbus.EventBus;
import com.netease.idate.model.CheckPocketHolder;
import com.netease.idate.model.CodeValuePair;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.CheckPocket;

class PocketCheckCallback extends CheckedCallback<CheckPocket> {
    final PocketCheckClickListener owner;

    PocketCheckCallback(PocketCheckClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onValidData(int actionType, String id, CheckPocket content) {
        handlePocket(actionType, id, content);
    }

    protected void handlePocket(int actionType, String id, CheckPocket content) {
        // The message is read from the text row when the response arrives, not when the row was
        // tapped. If the row was rebound in between, the newer message is attached.
        content.setPayContent(owner.owner.message);
        CheckPocketHolder holder = new CheckPocketHolder(content);
        EventBus.getDefault().post(holder);
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        CodeValuePair errorHolder = new CodeValuePair(errorCode, errorMsg);
        EventBus.getDefault().post(errorHolder);
    }
}
