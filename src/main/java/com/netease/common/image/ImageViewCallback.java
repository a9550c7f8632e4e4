/*
 * Callback that shows a loaded bitmap in an ImageView and progress in a CircleProgress, both held
 * weakly so that views already collected are skipped. shouldLoad gates both progress and delivery:
 * a cancelled callback ignores everything, and a non-negative id other than its own is ignored.
 */
package com.netease.common.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.netease.engagement.widget.CircleProgress;

import java.lang.ref.WeakReference;

public class ImageViewCallback implements ImageCallback {	
	private WeakReference<ImageView> imageViewRef;
	private WeakReference<CircleProgress> progressRef;
	private int imageId;
	private boolean cancelled;
	public static final CacheMode defaultCacheMode = CacheMode.MemCache;
	
	public void updateProgress(int imageId, int progress) {
		if (progressRef != null && shouldLoad(imageId)) {
			CircleProgress progressView = progressRef.get();
			if (progressView != null) {
				progressView.setProgress(progress);
			}
		}
	}
	
	@Override
	public boolean acceptBitmap(int imageId, Bitmap bitmap) {
		// Only a non-null bitmap is accepted, so ImageLoader posts nothing to this callback for a
		// null bitmap.
		return bitmap != null;
	}
	
	/**
	 * Empty hook, called when a null bitmap reaches onBitmapLoaded; subclasses can override it.
	 */
	public void onImageMissing(int imageId, ImageView iv) {		
	}
	
	@Override
	public void onBitmapLoaded(int imageId, Bitmap bitmap) {
		WeakReference<ImageView> ivRef = imageViewRef;
		if (!shouldLoad(imageId) || ivRef == null) {
			return;
		}
		
		ImageView iv = ivRef.get();
		if (iv != null) {
			// Negative ids set the bitmap at once; other ids fade in from transparent over 300 ms.
			if (bitmap == null) {
				onImageMissing(imageId, iv);
			} else if (imageId < 0) {
				iv.setImageBitmap(bitmap);
			} else {
				TransitionDrawable td = new TransitionDrawable(
						new Drawable[] {
								new ColorDrawable(Color.TRANSPARENT),
								new BitmapDrawable(iv.getResources(), bitmap) });
				iv.setImageDrawable(td);
				td.startTransition(300);
			}
		}
	}

	@Override
	public boolean shouldLoad(int imageId) {
		// Negative ids skip the id match, e.g. -1 passes while id 5 needs this.imageId == 5.
		return !cancelled && (imageId < 0 || this.imageId == imageId);
	}

	@Override
	public String resolveUrl(String imageTag, String url) {
		return url;
	}
	
}
