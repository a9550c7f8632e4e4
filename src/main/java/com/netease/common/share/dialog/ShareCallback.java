/*
 * Receives the chosen channel id, and a notice when the dialog closes.
 */
package com.netease.common.share.dialog;

public interface ShareCallback {
    public void onChannelSelected(int channelId);

    void onDismiss();
}
