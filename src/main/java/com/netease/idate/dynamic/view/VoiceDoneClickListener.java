/*
 * Finishes the recording step: without a kept duration and path it shows a toast, with record type
 * 1 it hands the path and seconds to the host callback, and otherwise it replaces the container
 * with a VoiceCoverFragment carrying the clip, text and circle id.
 */
package com.netease.idate.dynamic.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.album.video.view.VoiceCoverFragment;
import com.netease.idate.common.EngagementApp;

class VoiceDoneClickListener implements View.OnClickListener {
    final SendVoiceDynamicFragment owner;

    VoiceDoneClickListener(SendVoiceDynamicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.durationSeconds == 0 || TextUtils.isEmpty(owner.voicePath)) {
            owner.showToastText(EngagementApp.getInstance().getResources().getString(R.string.string_1123500143));
        } else if (owner.recordType == 1) {
            if (owner.callback != null) {
                owner.callback.onVoiceRecorded(owner.voicePath, owner.durationSeconds);
            }
        } else {
            android.support.v4.app.FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
            VoiceCoverFragment f = VoiceCoverFragment.newInstance(owner.voicePath, owner.durationSeconds, owner.containerId, owner.textString, owner.circleId);
            transaction.replace(owner.containerId, f);
            // The back stack entry lets back return to this recording screen;
            // commitAllowingStateLoss lets the commit run even after state is saved.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }
}
