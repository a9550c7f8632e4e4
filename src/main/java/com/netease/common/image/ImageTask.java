/*
 * Holds one image request's parameters and, once loaded, its bitmap. The copy constructor copies
 * every field by reference, so the copy shares the bitmap, listener and cache file.
 */
package com.netease.common.image;

import android.graphics.Bitmap;

import com.netease.common.storage.file.CacheFile;

public class ImageTask {
	public String url;
	public int width;
	public int height;
	public int cornerRadius;
	public CacheMode cacheMode;
	public Bitmap bitmap;
	public ImageCallback listener;
	public CacheFile loadCallback;
	
	public ImageTask() {}
	
	public ImageTask(ImageTask o) {
		url = o.url;
		width = o.width;
		height = o.height;
		cornerRadius = o.cornerRadius;
		cacheMode = o.cacheMode;
		bitmap = o.bitmap;
		listener = o.listener;			
		loadCallback = o.loadCallback;
	}	
}
