/*
 * Action bar Next handler for the voice cover screen. It will not continue until a cover is
 * chosen. It then opens the publish screen with the voice clip, duration, cover, text and circle
 * id, and finishes the current activity.
 */
package com.netease.idate.album.video.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.dynamic.view.ActivitySendDynamic;

class VoiceCoverNextClickListener implements View.OnClickListener {
    final VoiceCoverFragment voiceCoverFragment;

    VoiceCoverNextClickListener(VoiceCoverFragment voiceCoverFragment) {
        this.voiceCoverFragment = voiceCoverFragment;
    }

    @Override
    public void onClick(View view) {
        // Both the flag and a non-empty path must hold; otherwise a toast asks for a cover and the
        // screen stays open.
        if (!voiceCoverFragment.coverSelected || TextUtils.isEmpty(voiceCoverFragment.coverPath)) {
            voiceCoverFragment.showToastText(EngagementApp.getInstance().getResources().getString(R.string.string_310184871));
        } else {
            ActivitySendDynamic.startWithAudio(voiceCoverFragment.getActivity(),
                    voiceCoverFragment.voiceFilePath,voiceCoverFragment.voiceDuration, voiceCoverFragment.coverPath, voiceCoverFragment.textString, voiceCoverFragment.circleId);
            // Finishing here removes the cover screen, so going back from the publish screen does
            // not return to it.
            voiceCoverFragment.getActivity().finish();
        }
    }
}
