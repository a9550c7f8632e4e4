/*
 * Links an ImageZoomLoader to one pager page. The loader calls these methods to toggle the
 * progress ring and canvas, to hand over a decoded bitmap, or to start a GIF. On a usable bitmap
 * it fits the canvas to the image and shows the tags stored in the adapter's DynamicInfo for this
 * page position. It then registers the photo with the adapter and, if asked, notifies it.
 */
package com.netease.idate.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.engagement.view.pia.PiaCanvasView;
import com.netease.engagement.widget.CircleProgress;
import com.netease.idate.image.view.GalleryItemView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.util.GifUtil;

import uk.co.senab.photoview.PhotoView;

class ImageLoadCallback implements GalleryItemView{

	final PhotoPagerAdapter browser;
	final String url;
	final PhotoView photoView;
	final PiaCanvasView itemView;
	final CircleProgress progress;
	final int position;
	final View container;
	final boolean shouldNotify;
	
	ImageLoadCallback(PhotoPagerAdapter adapter, String url, PhotoView photoView, PiaCanvasView itemView, 
			CircleProgress progress, int position, View container, boolean shouldNotify){
		this.browser = adapter;
		this.url = url;
		this.photoView = photoView;
		this.itemView = itemView;
		this.progress = progress;
		this.position = position;
		this.container = container;
		this.shouldNotify = shouldNotify;
	}
	
	@Override
	public void loadGif() {
        // Non-GIF URLs are ignored; a loop count of -1 lets the GIF play forever.
        if (GifUtil.isGif(url)) {
			photoView.setVisibility(View.VISIBLE);
         	ImageLoader.loadWithListener(photoView,url, ImageLoader
                .newOptions()
                .setMemoryCacheable(true).setTarget(new GlideImageTarget(this, photoView, -1)).build());
        } 
	}
	
	@Override
	public void hideImages() {
		itemView.setVisibility(View.INVISIBLE);	
	}
	
	@Override
	public void showBitmap(Bitmap bitmap) {
		itemView.setVisibility(View.VISIBLE);
		photoView.setImageBitmap(bitmap);
		
		// A null or zero-sized bitmap only hides the progress ring; the canvas stays visible but
		// is not fitted.
		if(bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0){
			itemView.fitCanvasToImage(bitmap.getWidth(), bitmap.getHeight());
            // Reads the tag list for this position, so photoInfoList must hold an entry for it;
            // with tags, PiaConfirmListener hides the ring once they show, and without tags it is
            // hidden here.
            if(browser.info.photoInfoList!=null&& browser.info.photoInfoList.size()>0&&browser.info.photoInfoList.get(position).getPiaInfoList() != null){
                itemView.showPiaInfos(browser.info.photoInfoList.get(position).getPiaInfoList(), new PiaConfirmListener(this));
            }
            else{
            	progress.setVisibility(View.GONE);
            }
            // Keyed by the page layout, as in addItemView, so setPrimaryItem can find this photo.
            browser.photoViews.put(container, itemView.getPhoto());
            
            if(shouldNotify){
            	browser.onLoadFinished();
            }
		}else{
			progress.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void hideProgress() {
		// INVISIBLE keeps the ring's space, unlike the GONE used after loading.
		progress.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void reset() {
	}

	@Override
	public void notifyLoaded() {
	}

}
