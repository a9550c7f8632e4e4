package com.netease.service.media;

import com.netease.idate.net.request.CredentialSaveTask;
import com.netease.idate.model.IdTextInfo;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.ProtocolManager;

/**
 * Token-refresh callback for SafeLoginTask. On success the request runs again, and errors are posted
 * with an empty id.
 */
class SafeLoginTokenCallback extends CredentialSaveTask {
    final SafeLoginTask request;

    SafeLoginTokenCallback(SafeLoginTask request) {
        this.request = request;
    }


    @Override
    protected void onData(int resultcode, String msg, String obj) {
        super.onData(resultcode,msg,obj);
        // The original request runs again only after the base success handling.
        ProtocolManager.getInstance().submitTask(request);
    }


    @Override
    protected void onError(int resultCode, String msg) {
        super.onError(resultCode, msg);
        EventBus.getDefault().post(new IdTextInfo("", resultCode, msg));
    }
}
