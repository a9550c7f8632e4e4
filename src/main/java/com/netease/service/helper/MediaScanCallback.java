package com.netease.service.helper;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体文件扫描完毕回调.
 * 
 */
final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener{

	/**
	 * Does nothing; the scanned path and resulting Uri are ignored.
	 */
	@Override
	public void onScanCompleted(String path, Uri uri) {
	}

}
