/*
 * Toggles playback of the voice clip in ActivitySendDynamic: the activity's playing flag decides
 * whether stopPlayVoice or startPlayVoice runs. playVoiceButton's background is then set to the
 * voice icon or the stop icon to match. The button may be null, so only the playback call always
 * runs.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.date.R;

class VoiceToggleClickListener implements View.OnClickListener {

    final ActivitySendDynamic activity;

    VoiceToggleClickListener(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playing) {
            activity.stopPlayVoice();
            if (activity.playVoiceButton != null) {
                activity.playVoiceButton.setBackgroundResource(R.drawable.icon_voice_gray_selector);
            }
        } else {
            activity.startPlayVoice();
            if (activity.playVoiceButton != null) {
                activity.playVoiceButton.setBackgroundResource(R.drawable.v2_btn_platform_stop_72);
            }
        }
    }
}
