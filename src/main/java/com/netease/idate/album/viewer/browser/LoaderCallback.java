/*
 * Updates a plain ImageView page when ImageLoader reports the outcome: the spinner is removed
 * either way, then the view gets the failure icon or the adapter's scale type back.
 */
package com.netease.idate.album.viewer.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.imageloader.callback.ProgressTarget;

class LoaderCallback extends ProgressTarget {
	final ImageView imageView;
	final CircleProgress progress;
	final PhotoPagerAdapter owner;

	LoaderCallback(PhotoPagerAdapter owner,
			CircleProgress progress, ImageView imageView) {
		super();
		this.owner = owner;
		this.progress = progress;
		this.imageView = imageView;
	}

	@Override
	public void onError() {
		progress.setVisibility(View.GONE);
		// CENTER shows the failure icon at its own size instead of scaling it to fill the page.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageResource(R.drawable.icon_photo_loaded_fail);
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		progress.setVisibility(View.GONE);
		imageView.setScaleType(owner.scaleType);
	}
}
