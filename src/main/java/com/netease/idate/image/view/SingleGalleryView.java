/*
 * One page of an image gallery: a layout with a zoomable photo view, a GIF view, a plain image
 * view and a progress bar. bind stores the item, turns its bounds into a Rect and starts an
 * ImageZoomLoader on the plain image view, passing this page along. Taps on the photo or GIF are
 * routed to the root view, so a single click handler reports the position to the listener. Long
 * presses go to ImageLongClickListener, and showSaveDialog offers saving the image or adding it as
 * a face.
 */
package com.netease.idate.image.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.framework.activity.ActivityStack;
import com.netease.idate.api.IdateApi;
import com.netease.idate.image.model.ImageBounds;
import com.netease.idate.image.model.PictureItem;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.util.GifUtil;

import uk.co.senab.photoview.PhotoView;

public class SingleGalleryView extends FrameLayout implements View.OnClickListener, GalleryItemView {
	
	/**
	 * Used for string lookups here and for SaveOptionClickListener's toast.
	 */
	Context context;
	
	private int position;
	
	/**
	 * Clicks on it reach onClick; PhotoTapListener and RootClickForwarder call performClick on it.
	 */
	View rootView;
	
	private PhotoView photoView;
	
	private ImageView gifView;
	
	private ImageView imageView;
	
	private ProgressBar progressBar;
	
    /**
     * Replaced on every bind; startEnterAnimation uses it only once a bind has happened.
     */
    private ImageZoomLoader loader;
    
    PictureItem galleryItem;
    
    private GalleryClickListener clickListener;
    
    /**
     * Null until an item with bounds is bound.
     */
    private Rect bounds;
    
    /**
     * Passed to each new ImageZoomLoader at bind time and defaults to true, so a change must come
     * before bind to take effect.
     */
    private boolean startAnimatorShown = true;
    
    /**
     * Set by startEnterAnimation; notifyLoaded calls refresh on it when present.
     */
    private Refreshable eventListener;
    
    /**
     * Last dialog shown. It stops a second dialog from opening while this one is visible, and
     * SaveOptionClickListener dismisses it.
     */
    Dialog saveDialog;
    
	public SingleGalleryView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflates into this FrameLayout and looks up the child views. The progress bar starts
		// hidden, and photo zoom steps are 2x for medium and 3x for maximum.
		LayoutInflater.from(getContext()).inflate(R.layout.view_single_gallery, this, true);
		this.rootView = findViewById(R.id.mViewRoot);
		rootView.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
		hideProgress();
		photoView = (PhotoView) findViewById(R.id.mPhotoView);
        photoView.setMediumScale(2.0f);
        photoView.setMaximumScale(3.0f);
        gifView = (ImageView) findViewById(R.id.mPhotoGifView);
        photoView.setOnLongClickListener(new ImageLongClickListener(this));
        gifView.setOnLongClickListener(new ImageLongClickListener(this));
        imageView = (ImageView) findViewById(R.id.mImageView);
	}
	
	public void bind(int pos, PictureItem picture) {
		this.position = pos;
		galleryItem = picture;
		ImageBounds imageBounds = picture.getBounds();
		if (imageBounds != null) {
			// Converts left, top, width and height into Rect's left, top, right and bottom: left
			// 10, top 20, width 100, height 50 gives Rect(10, 20, 110, 70).
			bounds = new Rect(imageBounds.left, imageBounds.top,  imageBounds.left + imageBounds.width, imageBounds.top + imageBounds.height);
		}
		// A new loader is built on every bind, and this field then refers only to it.
		loader = new ImageZoomLoader(imageView, position, picture.getUrl(), picture.getDisplayUrl(), bounds, startAnimatorShown, this);
		loader.loadImage();
	}
	
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void hideImages() {
		// The GIF view is removed from layout (GONE), while the photo view keeps its space
		// (INVISIBLE).
		gifView.setVisibility(View.GONE);
		photoView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void notifyLoaded() {
		if (eventListener != null) {
			eventListener.refresh();
		}
	}

	public void reset() {
		
	}

	public void setGalleryViewClickListener(GalleryClickListener galleryClickListenerParam) {
    	// Taps on the photo and GIF are forwarded only after this is called.
    	this.clickListener = galleryClickListenerParam;
    	photoView.setOnViewTapListener(new PhotoTapListener(this));
        gifView.setOnClickListener(new RootClickForwarder(this));
    }

	@Override
	public void onClick(View v) {
		// The root view is the only view in this class that registers this listener; a null
		// clickListener makes the tap a no-op.
		switch (v.getId()) {
		case R.id.mViewRoot:{
			if (clickListener != null)
				clickListener.onItemClick(this, position);
			break;
		}
		default:
			break;
		}
	}
	
	public void setStartAnimatorShown(boolean startAnimatorShownParam){
    	startAnimatorShown = startAnimatorShownParam;
    }
	
	public void startEnterAnimation(int position, Refreshable eventListenerParam){ 
		// The listener is stored even when no loader exists yet, so notifyLoaded can still use it
		// later.
		eventListener = eventListenerParam;
		if(loader != null){
			loader.animateIfCurrent(position);
		}
    }

	@Override
	public void showBitmap(Bitmap bitmap) {
		// Hides any GIF so the still bitmap in the photo view is what shows.
		gifView.setVisibility(View.GONE);
		photoView.setImageBitmap(bitmap);
	}
	
	public void loadGif() {
		// Only URLs GifUtil recognises as GIFs are loaded; otherwise the GIF view keeps its
		// visibility. A loop count of -1 is Glide's loop-forever value.
		if (GifUtil.isGif(galleryItem.getUrl())) {
			gifView.setVisibility(View.VISIBLE);
			ImageLoader.loadWithListener(gifView, galleryItem.getUrl(), ImageLoader.newOptions().setAsGif(true).setTarget(new GifLoadTarget(this, gifView, -1)).build());
		}
	}
	
	public void showSaveDialog(String url) {
		// A new dialog is built unless one is already showing, so repeated calls don't stack
		// dialogs.
		if (saveDialog == null || !saveDialog.isShowing()) {
			// Order matters: SaveOptionClickListener fetches the image for tag 0 and adds a face
			// for tag 1.
			CharSequence items[] = new CharSequence[2];
	        items[0] = context.getString(R.string.save_to_sdcard);
	        items[1] = context.getString(R.string.add_to_face);
	        // The dialog is attached to ActivityStack's top activity, not to this view's context.
	        saveDialog = DialogHelper.showListDialog(ActivityStack.getInstance().getTopActivity(),
	        		context.getString(R.string.more_operation), items, new SaveOptionClickListener(this, url));
	        saveDialog.show();
		}
	}
	
	final void addToFace(String url) {
		// Sends the URL to IdateApi.collectFace; the result goes to FaceInfoCallback, which holds
		// this view.
		IdateApi.getInstance().collectFace(url, 1, new FaceInfoCallback(this));
	}
}
