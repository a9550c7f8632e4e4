/*
 * Declares one callback that hands an android.os.Message to its implementer.
 */
package com.netease.livestreamingFilter.camera;

import android.os.Message;

public interface CommonHandlerListener {
    public void handleMessage(Message msg);

}
