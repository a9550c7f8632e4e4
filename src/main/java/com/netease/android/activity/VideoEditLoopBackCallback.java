/*
 * Closes the edit screen when a loopback of type 15 arrives, the type VideoCoverPostConvertTask
 * sends after a successful trim; null loopbacks, other types and the result code are ignored.
 */
package com.netease.android.activity;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class VideoEditLoopBackCallback extends ResultCallback {

	final VideoEditActivity activity;

	VideoEditLoopBackCallback(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoopBackResult(int resultCode, LoopBack loopBack) {
		if (loopBack != null) {
			switch (loopBack.getType()) {
			case 15:
				activity.finish();
				break;
			default:
				break;
			}
		}
	}
}
