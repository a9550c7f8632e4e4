/*
 * Supplies ViewPager pages for a list of image URLs, each an inflated layout holding either a
 * zoomable PhotoView loaded by ImageZoomLoader or a plain ImageView loaded by ImageLoader.
 * instantiateItem folds the pager position onto a list index and bindPage builds the image view;
 * when selection data and a callback exist, a per-page checkbox edits selectedPositions through
 * SelectionListener. viewMap tracks live PhotoViews so the listener and zoom setters reach pages
 * already built, and setPrimaryItem picks the current one for the zoom methods. Package helpers
 * read back scaleType, selectCallback and needScaleRefresh.
 */
package com.netease.idate.album.viewer.browser;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.idate.chat.view.PicSelectCallback;
import com.netease.idate.image.view.ImageZoomLoader;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {
	protected ArrayList<String> urls;
	private PhotoView currentView;
	protected int screenWidth;
	protected int screenHeight;
	private float scale = 1.0F;
	private LayoutInflater inflater;
	private RelativeLayout.LayoutParams pageLayoutParams;
	/**
	 * Maps a page root view to its PhotoView; keys are weak and destroyItem removes entries, so
	 * the setters only update pages that are still built.
	 */
	private WeakHashMap<View, PhotoView> viewMap;
	private boolean zoomable;
	private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
	private GestureDetector.OnGestureListener gestureListener;
	private PhotoViewAttacher.OnViewTapListener viewTapListener;
	/**
	 * When set, getCount reports Integer.MAX_VALUE and instantiateItem wraps positions onto the
	 * list by modulo.
	 */
	private boolean infinite;
	private boolean circular;
	public ArrayList<Integer> selectedPositions;
	private HashMap<Integer, Rect> thumbnailRects;
	/**
	 * Lets only the first page loaded with a thumbnail rect use the non-direct draw; every later
	 * page draws directly.
	 */
	private boolean initialRectUsed = false;
	/**
	 * Keyed by list index, not pager position, so in infinite mode wrapped positions share one
	 * entry.
	 */
	private SparseArray<ImageZoomLoader> loaders = new SparseArray();

	private SparseArray<ImageView> imageViews = new SparseArray();

	private int targetWidth;
	private int targetHeight;
	ImageView.ScaleType scaleType;
	PicSelectCallback selectCallback;
	private boolean usePhotoView;
	
	private PhotoViewAttacher.OnMatrixChangedListener matrixListener = new MatrixChangeListener(this);
	/**
	 * Set on a page switch or a matrix change; isZoomed clears it after rereading the scale.
	 */
	boolean needScaleRefresh;
	
	/**
	 * Builds PhotoView pages with zoom on and FIT_CENTER; selectedPositions and selectCallback
	 * stay null, so no checkbox is wired.
	 */
	public PhotoPagerAdapter(Context context, ArrayList<String> urls) {
		this.urls = urls;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		this.pageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.pageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		this.zoomable = true;
		this.scaleType = ImageView.ScaleType.FIT_CENTER;
		this.viewMap = new WeakHashMap();
		this.usePhotoView = true;
	}

	/**
	 * usePhotoView is not assigned here and stays false, so pages take the plain ImageView path
	 * and taps go to the callback.
	 */
	public PhotoPagerAdapter(Context context, ArrayList<String> urls,
			ArrayList<Integer> selectedPositions, PicSelectCallback callback) {
		this.urls = urls;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		this.pageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.pageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		this.zoomable = true;
		this.scaleType = ImageView.ScaleType.FIT_CENTER;
		this.viewMap = new WeakHashMap();
		// 选择
		if (selectedPositions != null) {
			this.selectedPositions = selectedPositions;
		}
		if (callback != null) {
			this.selectCallback = callback;
		}
	}

	public void setInfinite(boolean infinite) {
		this.infinite = infinite;
	}

	public void setCircular(boolean circular) {
		this.circular = circular;
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		// Pushes the flag into each PhotoView still alive; pages built later read the field in
		// bindPage.
		Iterator iterator = this.viewMap.values().iterator();

		while (iterator.hasNext()) {
			PhotoView p = (PhotoView) iterator.next();
			p.setZoomable(zoomable);
		}

	}

	public void setGestureListener(GestureDetector.OnGestureListener l) {
		this.gestureListener = l;
	}

	public void setViewTapListener(PhotoViewAttacher.OnViewTapListener l) {
		this.viewTapListener = l;
		Iterator iterator = this.viewMap.values().iterator();

		while (iterator.hasNext()) {
			PhotoView p = (PhotoView) iterator.next();
			p.setOnViewTapListener(l);
		}

	}

	public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener l) {
		this.photoTapListener = l;
		Iterator iterator = this.viewMap.values().iterator();

		while (iterator.hasNext()) {
			PhotoView p = (PhotoView) iterator.next();
			p.setOnPhotoTapListener(l);
		}

	}

	public void addUrls(ArrayList<String> uris) {
		// A null list adopts the passed list itself; otherwise entries are appended in place to
		// the list already held.
		if (this.urls == null) {
			this.urls = uris;
		} else {
			this.urls.addAll(uris);
		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		// infinite mode reports an effectively unbounded page count
		if (this.infinite) {
			if (this.urls == null) {
				return 0;
			} else {
				// Lets the pager scroll on almost without end; instantiateItem folds each position
				// back with modulo.
				count = Integer.MAX_VALUE;
				return count;
			}
		} else {
			count = this.urls == null ? 0 : this.urls.size();
			return count;
		}
	}

	public int getRealCount() {
		return this.urls == null ? 0 : this.urls.size();
	}

	public void setTargetHeight(int targetHeight) {
		this.targetHeight = targetHeight;
	}

	public void setTargetWidth(int targetWidth) {
		this.targetWidth = targetWidth;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout itemView = (FrameLayout) View.inflate(container.getContext(),
				R.layout.item_view_image_browser, null);

		// Wraps the pager position onto the list, for example 3 URLs and position 7 give index 1;
		// with infinite off, positions are already in range.
		int realPosition = position % this.getRealCount();
		RelativeLayout pageContainer = (RelativeLayout) itemView
				.findViewById(R.id.container);
		CircleProgress progress = (CircleProgress) itemView
				.findViewById(R.id.progressbar);

		// Registered before bindPage because loadImage hands this view to the ImageZoomLoader for
		// the same index.
		imageViews.put(realPosition, (ImageView) (itemView
				.findViewById(R.id.mImageView)));

		bindPage(itemView, pageContainer, progress, realPosition);

		// updateCheckBox runs before the listener is attached, so setting the initial checked
		// state does not report a selection change.
		if (selectedPositions != null && selectCallback != null) {
			CheckBox cb = (CheckBox) itemView.findViewById(R.id.mCb);
			updateCheckBox(cb, realPosition);
			cb.setOnCheckedChangeListener(new SelectionListener(this,
					realPosition));
		}

		container.addView(itemView, 0);
		return itemView;
	}

	private void updateCheckBox(CheckBox cb, int position) {
		// An empty or missing list leaves the checkbox as inflated.
		if (this.selectedPositions == null
				|| this.selectedPositions.size() == 0) {
			return;
		}
		if (this.selectedPositions.contains(position)) {
			Log.d("", "getCheckBoxState:position==" + position);
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// Dropping the entry stops setZoomable and the tap setters from reaching a removed page.
		viewMap.remove(view);
		container.removeView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (this.viewMap != null) {
			// The object is the page root that instantiateItem returned, the same key bindPage
			// used; ImageView pages have no entry, so currentView becomes null.
			this.currentView = this.viewMap.get(object);
			// A new current page may be zoomed differently, so the cached scale has to be reread.
			this.needScaleRefresh = true;
		}

	}

	/**
	 * The cached scale is reread only after a matrix change or a new current page has flagged it.
	 * Until then it stays 1.0, so this reports not zoomed.
	 */
	public boolean isZoomed() {
		if (this.currentView != null) {
			// Example: after a pinch to 2.0 the matrix listener sets the flag, 2.0 is cached here
			// and true is returned until the flag is set again.
			if (this.needScaleRefresh) {
				this.scale = this.currentView.getScale();
				this.needScaleRefresh = false;
			}
			return !NumberUtil.isEqual(this.scale, 1.0F);
		}
		return false;
	}

	public boolean setScale(float scale) {
		PhotoView photoView = this.currentView;
		// Animates to the requested scale only when it differs; the method returns false in every
		// case.
		if ((photoView != null)
				&& !NumberUtil.isEqual(photoView.getScale(), scale)) {
			photoView.setScale(scale, true);
		}
		return false;
	}

	/**
	 * Above 1 the view is made zoomable; at or below 1 it is made non-zoomable. The scale is
	 * applied unless it already matches and the canZoom() check passes for that branch.
	 */
	public boolean applyScale(float scale) {
		PhotoView photoView = this.currentView;
		if (photoView != null) {
			// Example: 2.0 on a non-zoomable view turns zoom on and animates to 2.0; 1.0 on a
			// zoomable view turns zoom off and animates to 1.0.
			if (scale > 1.0F) {
				if (!photoView.canZoom()
						|| !NumberUtil.isEqual(photoView.getScale(), scale)) {
					photoView.setZoomable(true);
					photoView.setScale(scale, true);
				}
			} else if (photoView.canZoom()
					|| !NumberUtil.isEqual(photoView.getScale(), scale)) {
				photoView.setZoomable(false);
				photoView.setScale(scale, true);
			}
		}
		return false;
	}

	protected void loadImage(String url, PhotoView photo,
			CircleProgress progress, int position) {
		// zoomTo is false here, so the load callback never calls onPageLoaded for pages built by
		// bindPage.
		loadImage(url, photo, progress, false, position);
	}

	protected void loadImage(String imagePath, PhotoView photo,
			CircleProgress progress, boolean zoomTo, int position) {
		photo.setScaleType(scaleType);
		photo.setOnPhotoTapListener(photoTapListener);
		photo.setOnViewTapListener(viewTapListener);
		photo.setOnClickListener(null);
		// Hidden until ImageLoadCallback shows a bitmap, a GIF or the failure icon.
		photo.setVisibility(View.INVISIBLE);
		Rect firstRect = thumbnailRects == null ? null : thumbnailRects
				.get(position);
		boolean directDrawImage = true;
		// Only the first page found with a thumbnail rect loads with directDrawImage false; once
		// the flag is set, later pages draw directly even when they have a rect.
		if ((firstRect != null) && (!initialRectUsed)) {
			initialRectUsed = true;
			directDrawImage = false;
		}
		// The loader gets this index's ImageView from instantiateItem, the full path, a thumbnail
		// URL sized by targetWidth and targetHeight (0 unless set), the rect and the callback.
		ImageZoomLoader loader = new ImageZoomLoader(imageViews.get(position),
				position, imagePath, ImageUtil.buildThumbnailUrl(null,
						imagePath, targetWidth, targetHeight), firstRect,
						directDrawImage, new ImageLoadCallback(this, imagePath,
								photo, zoomTo, progress));

		// Stored so cancelLoad can find it; a later load for the same index replaces the entry.
		loaders.put(position, loader);
		loader.loadImage();
	}

	/**
	 * Empty hook run when a load with zoomTo true shows its bitmap; subclasses may override it.
	 */
	protected void onPageLoaded() {
	}

	protected void bindPage(final View itemView,
			final RelativeLayout pageContainer,
			final CircleProgress progress, final int position) {
		String url = urls.get(position);
		SaveImageListener longClick = new SaveImageListener(url);

		if (usePhotoView) {
			PhotoView photo = new PhotoView(itemView.getContext());
			// Keyed by the page root so setPrimaryItem can find this PhotoView from the pager's
			// object.
			viewMap.put(itemView, photo);
			photo.setZoomable(zoomable);
			photo.setMediumScale(2.0F);
			photo.setMaximumScale(3.0F);
			// One shared listener for all pages; any pan or zoom marks the cached scale for
			// rereading.
			photo.setOnMatrixChangeListener(matrixListener);
			photo.setOnLongClickListener(longClick);
			pageContainer.addView(photo, pageLayoutParams);
			loadImage(url, photo, progress, position);
		} else {
			final ImageView img = new ImageView(itemView.getContext());
			// Plain path: ImageLoader loads into the view, LoaderCallback handles the spinner and
			// scale type, and taps go to ClickListener.
			ImageLoader.loadWithListener(img, url,
					new LoaderCallback(this, progress, img));

			img.setOnLongClickListener(longClick);
			img.setOnClickListener(new ClickListener(this));
			pageContainer.addView(img, pageLayoutParams);
		}
	}

	protected LayoutInflater getInflater(View view) {
		if (inflater == null) {
			inflater = (LayoutInflater) view.getContext().getSystemService(
					"layout_inflater");
		}
		return inflater;
	}

	public void setThumbnailRects(HashMap<Integer, Rect> rects) {
		this.thumbnailRects = rects;
	}

	public void cancelLoad(int position) {
		// Does nothing when no loader was stored for this list index; otherwise the loader's
		// animateIfCurrent decides the outcome.
		ImageZoomLoader loader = this.loaders.get(position);
		if (loader != null)
			loader.animateIfCurrent(position);
	}

}
