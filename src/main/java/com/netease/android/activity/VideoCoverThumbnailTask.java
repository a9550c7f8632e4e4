/*
 * Fills the cover screen's frame strip with eight thumbnails from the selected range.
 * doInBackground clears the frame cache and reads each frame off the UI thread, publishing its
 * index and bitmap; onProgressUpdate sets it on that child of frameContainer, which needs at least
 * eight children; onPostExecute cancels the progress dialog.
 */
package com.netease.android.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.netease.android.util.CacheUtils;
import com.netease.android.video.util.MediaUtils;
import com.netease.date.R;

class VideoCoverThumbnailTask extends AsyncTask<Object, Object, Object> {
	
	final VideoCoverActivity activity;

	VideoCoverThumbnailTask(VideoCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {

		CacheUtils.clear(activity.frameCache);
		Bitmap bitmap;
		// clipLength times 1000 split in eight, minus one; e.g. clipLength 8000 gives 999,999.
		long step = activity.clipLength * 1000L / 8L - 1L;
		int i;
		int width = (int) activity.stripWidth;
		// extract 8 evenly spaced frames from the selected range
		for (i = 0; i < 8; i++) {

			long frameTime;
			frameTime = (step * i) + activity.startTime * 1000;
			// Frame 0 is read one unit after the start and frame 7 exactly at endTime, not at step
			// * 7.
			if (i == 0) {
				frameTime = activity.startTime * 1000 + 1;
			}
			if (i == 7) {
				frameTime = activity.endTime * 1000;
			}
			bitmap = MediaUtils.getScaledFrameAt(activity.videoPath, frameTime, (int) activity.frameSize,
					(int) activity.frameSize);
			// A frame that cannot be read is skipped, leaving that strip slot unchanged.
			if (bitmap == null) {
				continue;
			}
			publishProgress(i, bitmap);
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		Bitmap bitmap;
		bitmap = (Bitmap) values[1];
		if (bitmap == null) {
			return;
		}

		if (activity.displayHeight == 0) {
		}
		View frameView = activity.frameContainer
				.getChildAt((Integer) values[0]);
		ImageView iv = (ImageView) frameView.findViewById(R.id.video_frame);
		iv.setImageBitmap(bitmap);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
			activity.progressDialog.setCancelable(true);
		}
	}
}
