/*
 * Starts downloading the voice intro when the user has one, keeping the request id in
 * audioProgress so PictureUpdateCallback can match its result.
 */
package com.netease.idate.profile.view;

import android.text.TextUtils;

import com.netease.service.protocol.ProtocolManager;

class VoiceIntroLoadRunnable implements Runnable {
    final CrownAnimationListener listener;

    VoiceIntroLoadRunnable(CrownAnimationListener l) {
        listener = l;
    }

    @Override
    public void run() {
        // A null or empty voice URL skips the download and leaves audioProgress unchanged.
        if (!TextUtils.isEmpty(listener.fragment.userInfo.voiceIntroduce)) {
            listener.fragment.audioProgress = ProtocolManager.getInstance().download(listener.fragment.userInfo.voiceIntroduce);
        }
    }
}
