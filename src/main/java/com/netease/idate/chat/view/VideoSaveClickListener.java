/*
 * Save action for the imitation video: moves the recorded file into a camera folder on external
 * storage, or under the cache root without an SD card, then points the video view at the new path.
 * pendingDismiss marks the video as saved, and later taps only show a toast.
 */
package com.netease.idate.chat.view;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.netease.common.storage.CacheStorage;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.util.DeviceInfo;
import com.netease.util.FileUtil;

import java.io.File;

class VideoSaveClickListener implements View.OnClickListener {
	final ImitationVideoOptionsClickListener options;

	VideoSaveClickListener(ImitationVideoOptionsClickListener options) {
		this.options = options;
	}

	@Override
	public void onClick(View v) {
		if (!options.activity.pendingDismiss) {
			if (DeviceInfo.isSdcardAvailable()) {
				options.activity.videoUrl = Environment
						.getExternalStorageDirectory() + "/DCIM/Camera/meiliao/";
			} else {
				options.activity.videoUrl = CacheStorage.getRootPath()
						+ "/DCIM/Camera/meiliao/";
			}

			// mkdirs also creates any missing parent folders.
			File temp = new File(options.activity.videoUrl);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			String oldName = options.activity.videoPath;
			String newName = options.activity.videoUrl
					+ System.currentTimeMillis() + ".mp4";
			File old = new File(oldName);
			if(old.exists()){
				// Renaming is tried first. If it fails the file is copied and the original
				// deleted, and a failed copy returns with no toast and no change of path.
				if (!old.renameTo(new File(newName))) {
					if (!FileUtil.copyFile(oldName, newName)) {
						return;
					}
					old.delete();
				}
			}
			ToastUtil.showToast(options.activity,
					EngagementApp.getInstance().getResources().getString(R.string.string_abs_1790483918)
							+ options.activity.videoUrl);
			options.activity.videoPath = newName;
			options.activity.videoView
					.setVideoURI(Uri.parse(options.activity.videoPath));
			options.activity.pendingDismiss = true;
		} else {
			ToastUtil.showToast(options.activity,
					EngagementApp.getInstance().getResources().getString(R.string.string_abs_1304704542));
		}
	}
}
