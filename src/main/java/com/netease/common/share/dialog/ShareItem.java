package com.netease.common.share.dialog;

/**
 * One channel cell of the share sheet: its icon, its label and the channel id handed to the
 * ShareCallback when it is chosen.
 */
public class ShareItem {
    final int iconRes;
    final String label;
    final int channelId;

    public ShareItem(int iconRes, String label, int channelId) {
        this.iconRes = iconRes;
        this.label = label;
        this.channelId = channelId;
    }
}
