/*
 * Operations a gallery page offers: showing and hiding progress, hiding or resetting its images,
 * starting a GIF load and displaying a bitmap.
 */
package com.netease.idate.image.view;

import android.graphics.Bitmap;

public interface GalleryItemView {
	
	public void showProgress();
	
	public void hideProgress();
	
	public void reset();
	
	public void hideImages();
	
	public void notifyLoaded();
	
	public void loadGif();
	
	public void showBitmap(Bitmap bitmap);
}
