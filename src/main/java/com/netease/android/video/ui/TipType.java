/*
 * Each tip pairs a drawable for its bubble background with a string resource for its text;
 * CamcorderFragment shows TAP_TO_RECORD below the record button.
 */
package com.netease.android.video.ui;

import com.netease.date.R;

/**
 * The camcorder's tips: the bubble behind each and its text.
 */
public enum TipType {
    TAP_TO_RECORD(R.drawable.video_tip_bubble, R.string.video_tap_to_record);

    private final int backgroundRes;
    private final int textRes;

    TipType(int backgroundRes, int textRes) {
        this.backgroundRes = backgroundRes;
        this.textRes = textRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
