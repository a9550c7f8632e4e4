/*
 * Singleton request manager for images that also keeps decoded bitmaps in a memory cache keyed by
 * int hashes. Downloads run through a RequestScheduler on the shared TaskExecutor. When a result
 * arrives for an ImageTask, onDataMessage stores the bitmap in memory if its cache mode allows it
 * and it fits the screen. Then, if the listener still wants that id and accepts the bitmap, it
 * posts the task to the main looper, where ImageHandler calls onBitmapLoaded.
 */
package com.netease.common.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.common.cache.MemoryCache;
import com.netease.common.request.RequestManager;
import com.netease.common.task.ResultListener;
import com.netease.common.task.TaskExecutor;
import com.netease.common.http.DownloadDispatcher;
import com.netease.common.net.RequestScheduler;
import com.netease.util.DeviceInfo;

public final class ImageLoader extends RequestManager implements ResultListener {
	private static ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}	

	// ==================================================
	private MemoryCache<Integer, Bitmap> memCache = new MemoryCache<Integer, Bitmap>();
	/**
	 * Keyed by tag.hashCode(); empty tags and null bitmaps are ignored.
	 */
	public void putBitmap(String tag, Bitmap bitmap) {
		if (!TextUtils.isEmpty(tag) && bitmap != null) {
			memCache.put(Integer.valueOf(tag.hashCode()), bitmap);
		}
	}
	public Bitmap getBitmap(String tag) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(tag)) {
			bitmap = memCache.get(Integer.valueOf(tag.hashCode()));
			// A recycled bitmap is reported as missing rather than returned.
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
			}
		}
		return bitmap;
	}
	public void clear() {
		memCache.clear();
	}

	// ==================================================
		
	private ImageLoader() {
		super(new RequestScheduler(TaskExecutor.getInstance(), new DownloadDispatcher(5, 3)));
	}
	
	/**
	 * Only MemCache, RoundMemCache and CircleMemCache keep results in memory.
	 */
	private static boolean isMemoryCache(CacheMode cacheMode) {
		boolean ret = true;
		switch (cacheMode) {
		case MemCache:
		case RoundMemCache:
		case CircleMemCache:
			break;
		default: 
			ret = false;
			break;
		}
		return ret;
	}
	
	/**
	 * The key string covers url, size, radius and mode, e.g. "a.png&w=100&h=80&rc=0&t=1" for
	 * MemCache, so the same url at another size or shape gets its own entry.
	 */
	private int buildCacheKey(String url, int width, int height, int cornerRadius, CacheMode cacheMode) {
		
		StringBuffer builder = new StringBuffer();
		builder.append(url).append("&w=").append(width).append("&h=").append(height)
		.append("&rc=").append(cornerRadius).append("&t=").append(cacheMode.ordinal());
		
		return builder.toString().hashCode();
	}
	
	private void cacheBitmap(ImageTask task){
		boolean isMemory = isMemoryCache(task.cacheMode);

		if (isMemory && task.bitmap != null) {
			// only bitmaps no larger than the screen are kept in memory
			if (screenWidth <= 0) {
				// The screen size is read once, on the first cacheable bitmap, and kept in the
				// fields. Its height is the limit for bitmap height.
				int[] size = DeviceInfo.getScreenSize(getAppContext());
				screenWidth = size[0];
				screenHeight = size[1];
				maxHeight = screenHeight;
			}
			if (task.bitmap.getWidth() <= screenWidth && task.bitmap.getHeight() <= maxHeight) {
				memCache.put(Integer.valueOf(buildCacheKey(task.url, task.width, task.height, task.cornerRadius, task.cacheMode)), task.bitmap);	
			}
		}
	}
	
	private int screenWidth, screenHeight, maxHeight;
	
	Handler mainHandler = new ImageHandler(Looper.getMainLooper());
	
	@Override
	public void onDataMessage(int reqId, int statusCode, int resultId, String resultTag, Object dataHandler) {
		// Only status -2 with an ImageTask as the handler is acted on; other messages are dropped.
		if (statusCode == -2 && dataHandler != null && dataHandler instanceof ImageTask) {
			ImageTask task = (ImageTask) dataHandler;

			if (task.url != null && task.bitmap != null) {
				cacheBitmap(task);
			}
			
			// The listener is asked with resultId, and the same id travels to ImageHandler as
			// arg2.
			if (task.listener != null && task.listener.shouldLoad(resultId) && task.listener.acceptBitmap(resultId, task.bitmap)) {
				mainHandler.obtainMessage(reqId, statusCode, resultId, task).sendToTarget();
			}
		}
	}

	@Override
	public void onData(int reqId, int statusCode, int resultId, Object object) {
		// Results without a tag go through onDataMessage with an empty tag.
		onDataMessage(reqId, statusCode, resultId, "", object);
	}

}
