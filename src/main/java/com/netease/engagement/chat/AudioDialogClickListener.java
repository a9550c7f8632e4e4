/*
 * Handles a tap on the audio message's long-press menu, where the tapped view's Integer tag picks
 * the action, then dismisses the menu.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.helper.DensityUtils;

class AudioDialogClickListener implements View.OnClickListener {

    final AudioMessageHolder holder;

    AudioDialogClickListener(AudioMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // Tag 0 switches the audio mode and tag 1 calls the holder's sendRequest; any other tag
        // only dismisses.
        switch (tag) {
            case 0:
                DensityUtils.switchAudioMode(v.getContext());
                break;
            case 1:
                holder.sendRequest();
                break;
            default:
                break;
        }
        holder.menuDialog.dismiss();
    }
}
