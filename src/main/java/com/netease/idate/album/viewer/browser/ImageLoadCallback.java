/*
 * Receives one page's load events from ImageZoomLoader and applies them to that page's PhotoView
 * and CircleProgress. The adapter creates one per loadImage call. Showing a bitmap reveals the
 * hidden photo view, reset puts up the failure icon, and the progress methods toggle the spinner.
 * When animate is set, a shown bitmap also calls the adapter's onPageLoaded hook.
 */
package com.netease.idate.album.viewer.browser;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.idate.image.view.GalleryItemView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.util.GifUtil;

import uk.co.senab.photoview.PhotoView;

class ImageLoadCallback implements GalleryItemView {
	final String url;
	final PhotoView view;
	/**
	 * Comes from loadImage's zoomTo; bindPage goes through the four-argument loadImage, which
	 * passes false, so there onPageLoaded is not called.
	 */
	final boolean animate;
	final PhotoPagerAdapter owner;
	final CircleProgress progress;

	ImageLoadCallback(PhotoPagerAdapter owner,
			String url, PhotoView view, boolean animate,
			CircleProgress progress) {
		this.owner = owner;
		this.url = url;
		this.view = view;
		this.animate = animate;
		this.progress = progress;
	}

	@Override
	public void showBitmap(Bitmap bitmap) {
		view.setImageBitmap(bitmap);
		// Within this class the view becomes visible only here, in loadGif or in reset, because
		// loadImage hides it before loading.
		view.setVisibility(View.VISIBLE);
		if (animate) {
			owner.onPageLoaded();
		}
	}

	@Override
	public void notifyLoaded() {
	}

	@Override
	public void loadGif() {
		// GIFs go through ImageLoader in GIF mode, so the view is shown right away instead of
		// waiting for showBitmap.
		if (GifUtil.isGif(url)) {
			view.setVisibility(View.VISIBLE);
			ImageLoader.loadWithListener(view, url, ImageLoader.newOptions()
					.setAsGif(true)
					.setTarget(new GlideTarget(this, view, -1)).build());
		}
	}

	@Override
	public void reset() {
		view.setImageResource(R.drawable.icon_photo_loaded_fail);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		progress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void hideImages() {
		view.setVisibility(View.INVISIBLE);
	}

}
