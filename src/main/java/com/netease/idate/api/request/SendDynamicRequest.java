package com.netease.idate.api.request;

import android.app.Activity;

import com.netease.idate.net.request.SendDynamicTask;
import com.netease.service.protocol.meta.SendDynamicInfo;

/**
 * The callback of a new dynamic under the name these callers import; the behaviour is that of
 * {@link SendDynamicTask}.
 */
public class SendDynamicRequest extends SendDynamicTask {

    public SendDynamicRequest(Activity host, SendDynamicInfo sendInfo) {
        super(host, sendInfo);
    }
}
