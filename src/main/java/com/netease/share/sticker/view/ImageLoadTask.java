/*
 * doInBackground runs on a worker thread and loads from the first URL. onPostExecute runs on the
 * UI thread and hands the result to applyDrawable.
 */
package com.netease.share.sticker.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.netease.share.sticker.util.RemoteImageLoader;

// 异步加载图片（gif 或普通位图）并设置到 StickerImageView 的任务
class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
	final StickerImageView imageView;
	ImageLoadTask(StickerImageView imageView) {
		super();
		this.imageView = imageView;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		return loadDrawable(params);
	}

	@Override
	protected void onPostExecute(Drawable d) {
		applyDrawable(d);
	}
	
	protected Drawable loadDrawable(String... params) {
		if (params != null && params.length>=1) {
			String url = params[0];
			// The suffix check is case-insensitive, so "a.GIF" also goes to loadGif.
			if (url.toLowerCase().endsWith(".gif")) {
				return RemoteImageLoader.loadGif(url);
			} else {
				Bitmap bitmap = RemoteImageLoader.loadBitmap(url);
				if (bitmap != null) {
					return new BitmapDrawable(imageView.getResources(), bitmap);
				}
			}
		}
		// Returns null when no URL is given or the bitmap load returned null. applyDrawable then
		// clears the image.
		return null;
	}
	protected void applyDrawable(Drawable d) {
		imageView.setImageDrawable(d);
	}
}
