package com.netease.idate.api.request;

/**
 * The gift-sending callback under the name these callers import; the behaviour is that of
 * {@link com.netease.idate.net.request.SendGiftCallback}.
 */
public class SendGiftCallback extends com.netease.idate.net.request.SendGiftCallback {

    public SendGiftCallback(int mode, String userId) {
        super(mode, userId);
    }
}
