/*
 * Receives the result of uploading a self-introduction video for ActivityMyShow. On success it
 * stores the returned URL, cover and duration in the activity, marks the introduction as video and
 * shows it; on error it sets the failure flag. Both paths refresh the activity's views, show a
 * toast and call onUploadFinished, so the activity learns the upload has ended either way.
 */
package com.netease.idate.setting.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.VideoIntroduce;

class MyShowVideoUploadCallback extends LifecycleCallback<VideoIntroduce> {
	final ActivityMyShow activity;

	MyShowVideoUploadCallback(ActivityMyShow myshowactivity, Activity host) {
		super(host);
		activity = myshowactivity;
	}

	@Override
	protected void onData(int i, String s, VideoIntroduce videointroduce) {
		if (videointroduce != null) {
			activity.introduceUrlKey = "recoder_video_url";
			activity.introduceUrl = videointroduce.getVideoIntroduce();
			activity.videoUrl = videointroduce.getVideoIntroduce();
			activity.videoCover = videointroduce.getVideoCover();
			activity.videoDuration = videointroduce.getVideoDuration();
			activity.showVideo();
		}
		// The failure flag is cleared even when the payload is null, so a successful response
		// without a body still counts as saved.
		activity.videoUploadFailed = false;
		activity.refreshViews();
		ToastUtil.showToastRes(activity, R.string.video_saved);
		activity.onUploadFinished();
	}

	@Override
	protected void onError(int i, String s) {
		activity.videoUploadFailed = true;
		activity.refreshViews();
		ToastUtil.showToast(activity, s);
		activity.onUploadFinished();
	}
}
