/*
 * Saves the cover frame as an image, trims and crops the video with VideoConverter, then posts
 * VideoCoverPostConvertTask to the UI thread even on failure. convertedPath stays null if any step
 * throws, which the posted task treats as failure.
 */
package com.netease.android.activity;

import com.mixin.helper.media.VideoConverter;
import com.mixin.helper.media.VideoConverter.Params;
import com.netease.android.util.FileUtils;
import com.netease.android.video.ui.VideoFileUtils;
import com.netease.common.log.FileLog;

import java.io.File;

class VideoCoverTrimTask implements Runnable {

	final VideoCoverActivity activity;
	String convertedPath;
	String outputPath;

	VideoCoverTrimTask(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int rotate;
			
			outputPath = VideoFileUtils.getVideoDir(activity) + File.separator + activity.coverFileName;
			// Cover time is coverOffset past startTime, times 1000; e.g. startTime 2000 and
			// coverOffset 500 give 2,500,000.
			FileUtils.saveBitmap(activity.captureFrame((activity.coverOffset + activity.startTime) * 1000L),
					VideoFileUtils.getVideoDir(activity), activity.coverFileName);
			Params prm;
			// trim range as fractions of the full duration
			double begin = activity.startTime == 0 ? 0 : (double) activity.startTime / (double) activity.duration;
			double end = activity.endTime == 0 ? 1 : (double) activity.endTime / (double) activity.duration;
			end = Math.min(end, 1);
			rotate = VideoConverter.getVideoRotate(activity.videoPath);
			// At 270 degrees the first coordinate is videoHeight minus (cropWidth + cropTop); at
			// 90 the two offsets just swap.
			if (rotate == 270) {
				prm = new Params((int) (activity.videoHeight - (activity.cropWidth + activity.cropTop)),
						activity.cropLeft, activity.cropWidth, activity.cropHeight, begin, end);
			} else if (rotate == 90) {
				prm = new Params(activity.cropTop, activity.cropLeft, activity.cropWidth,
						activity.cropHeight, begin, end);
			} else {
				prm = new Params(activity.cropLeft, activity.cropTop, activity.cropWidth,
						activity.cropHeight, begin, end);
			}
			VideoConverter.convertFile(activity.videoPath, prm);
			convertedPath = VideoConverter.getConvertedFilePath(activity.videoPath, prm);
		} catch (Exception e) {
			FileLog.logException(e);
		}
		activity.runOnUiThread(new VideoCoverPostConvertTask(this));
	}
}
