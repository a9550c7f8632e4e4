/*
 * Marks the adapter's cached zoom scale stale on every PhotoView matrix change, so the next
 * isZoomed call rereads it.
 */
package com.netease.idate.album.viewer.browser;

import android.graphics.RectF;

import uk.co.senab.photoview.PhotoViewAttacher;

class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
	final PhotoPagerAdapter owner;

	MatrixChangeListener(PhotoPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onMatrixChanged(RectF rect) {
		owner.needScaleRefresh = true;
	}
}
