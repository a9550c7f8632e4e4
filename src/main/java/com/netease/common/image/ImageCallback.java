/*
 * Hooks an image load asks: whether to load an id, which URL to use, whether to accept a bitmap,
 * and where to deliver it.
 */
package com.netease.common.image;

import android.graphics.Bitmap;

public interface ImageCallback {

	public boolean shouldLoad(int imageId);
	
	public String resolveUrl(String imageTag, String url);

	public boolean acceptBitmap(int imageId, Bitmap bitmap);
	
	public void onBitmapLoaded(int imageId, Bitmap bitmap);

}
