package com.netease.android.activity;

import android.widget.Toast;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.dynamic.view.ActivitySendDynamic;
import com.netease.idate.setting.view.ActivityMyShow;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.util.MessageUtil;

/**
 * UI-thread step after trimming. It finishes the cover screen, sends the result on according to
 * fromType, then broadcasts loopback type 15; a failed trim only shows a toast.
 */
class VideoCoverPostConvertTask implements Runnable {

	final VideoCoverTrimTask trimTask;

	VideoCoverPostConvertTask(VideoCoverTrimTask trimTask) {
		this.trimTask = trimTask;
	}

	@Override
	public void run() {
		MessageUtil.dismissLoading();
		trimTask.activity.finish();
		if (trimTask.convertedPath == null) {
			// Trimming failed: nothing is sent on, and the screen before this one stays open.
			Toast.makeText(trimTask.activity, R.string.video_record_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		if (trimTask.activity.fromType == 2) {
			ActivitySendDynamic.startWithVideo(trimTask.activity, trimTask.convertedPath, trimTask.outputPath,
					trimTask.activity.clipLength, trimTask.activity.videoInfo, null, trimTask.activity.dynamicExtra);
		} else if (trimTask.activity.fromType == 3) {
			// nothing to open for this source
		} else if (trimTask.activity.fromType == 4) {
			// The upload result comes back through PictureInfoCallback as an event.
			IdateApi.getInstance().uploadPicture(null, 2, 0,
					trimTask.convertedPath, trimTask.outputPath, trimTask.activity.clipLength,
					new PictureInfoCallback(this));
		} else {
			ActivityMyShow.startWithVideo(trimTask.activity, trimTask.convertedPath, trimTask.outputPath,
					trimTask.activity.clipLength, trimTask.activity.videoInfo, null);
		}
		
		LoopBack loopBack = new LoopBack();
		loopBack.setType(15);
		// VideoEditLoopBackCallback finishes the edit screen when it receives type 15.
		ProtocolManager.getInstance().sendLoopBack(loopBack);
	}
}
