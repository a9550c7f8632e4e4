package com.netease.idate.album.viewer.browser;

import android.graphics.RectF;

import uk.co.senab.photoview.j;

/**
 * Matrix listener that only marks the cached scale stale; isZoomed rereads it.
 */
class MatrixChangeListener implements j {
	final PhotoPagerAdapter owner;

	MatrixChangeListener(PhotoPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void a(RectF rect) {
		owner.needScaleRefresh = true;
	}
}
