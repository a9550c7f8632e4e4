/*
 * Relays a picture upload's outcome to EventBus subscribers: success and error both post a
 * PictureInfoHolder on the default bus, so listeners tell them apart by status and by whether the
 * data is null.
 */
package com.netease.android.activity;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.PictureInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfo.PictureInfoWrapper;

class PictureInfoCallback extends LifecycleCallback<PictureInfoWrapper> {

	final VideoCoverPostConvertTask postTask;

	PictureInfoCallback(VideoCoverPostConvertTask postTask) {
		this.postTask = postTask;
	}

	@Override
	protected void onData(int status, String message, PictureInfoWrapper data) {
		EventBus.getDefault().post(new PictureInfoHolder(status, message, data));
	}

	@Override
	protected void onError(int status, String message) {
		// The cast selects the holder constructor that takes a single PictureInfo, passing null as
		// its data.
		EventBus.getDefault().post(new PictureInfoHolder(status, message, (PictureInfo) null));
	}
}
