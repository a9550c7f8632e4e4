/*
 * With recordType 1, back reports onRecordCancelled to the host when a callback exists; any other
 * type finishes the host activity.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class VoiceBackClickListener implements View.OnClickListener {
    final SendVoiceDynamicFragment owner;

    VoiceBackClickListener(SendVoiceDynamicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.recordType == 1) {
            if (owner.callback != null) {
                owner.callback.onRecordCancelled();
            }
        } else {
            owner.getActivity().finish();
        }
    }
}
