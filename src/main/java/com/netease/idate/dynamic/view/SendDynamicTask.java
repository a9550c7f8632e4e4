/*
 * Builds the publish request from the send screen's current state and hands it to the API with
 * SendDynamicCallback as the handler. The fields that are filled depend on sendType: 0 sends
 * images with the allow-pia setting, 1 sends video with cover and duration, 2 sends voice and 5
 * sends music. A loading dialog is shown first, and the callback dismisses it.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.SendDynamicInfo;

class SendDynamicTask implements Runnable {
    final ActivitySendDynamic activity;

    SendDynamicTask(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingWithMessage(activity.getString(R.string.on_uploading));
        SendDynamicInfo sendInfo = new SendDynamicInfo();
        sendInfo.setCircleId(activity.circleId);
        sendInfo.setType(activity.sendType);
        // Text is trimmed here, but the voice branch, and the music branch when it runs, overwrite
        // it with the untrimmed text.
        sendInfo.setText(activity.contentEdit.getEmotText().toString().trim());
        if (activity.sendType == 0) {
            // 图片
            sendInfo.setPicList(activity.imageAdapter.getItems());
            sendInfo.setAllowPia(AppSettings.isAllowPia(activity.getApplicationContext()));
        } else if (activity.sendType == 1) {
            // 视频
            sendInfo.setCover(activity.videoCoverPath);
            sendInfo.setVideo(activity.videoPath);
            // The video duration is narrowed to int.
            sendInfo.setDuration((int) activity.duration);
        } else if (activity.sendType == 2) {
            // 语音
            sendInfo.setType(2); // 重新设置为2
            sendInfo.setVoice(activity.audioPath);
            sendInfo.setVoiceCover(activity.voiceCoverPath);
            sendInfo.setVoiceDuration(activity.audioDuration);
            sendInfo.setText(activity.contentEdit.getEmotText().toString());
        } else if (activity.sendType == 5) {
            // 音乐
            if (activity.musicView.getVisibility() == View.VISIBLE && activity.musicView.getMusicItem() != null) {
                sendInfo.setText(activity.contentEdit.getEmotText().toString());
                sendInfo.setType(5);
                sendInfo.setMusicId(activity.musicView.getMusicItem().getId());
            }
        }

        IdateApi.getInstance().publishDynamic(new SendDynamicCallback(this, activity, sendInfo));
    }
}
