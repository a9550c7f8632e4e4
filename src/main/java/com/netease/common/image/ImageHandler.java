/*
 * Main-looper handler that delivers a finished ImageTask's bitmap to its listener, using the
 * message's arg2 as the image id.
 */
package com.netease.common.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ImageHandler extends Handler {
	
	public ImageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		ImageTask task = (ImageTask) msg.obj;
		task.listener.onBitmapLoaded(msg.arg2, task.bitmap);
	}
	
}
