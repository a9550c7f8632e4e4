/*
 * Runs each PiaLoadResult's callback on the given looper, which is the main looper when
 * PiaImageRenderer creates it.
 */
package com.netease.engagement.view.pia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PiaResultHandler extends Handler {
    public PiaResultHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Expects every message to carry a PiaLoadResult; any other obj fails this cast.
        final PiaLoadResult result = (PiaLoadResult) msg.obj;
        result.callback.onPiaLoaded(result.cacheKey,result.bitmap);
    }
}
