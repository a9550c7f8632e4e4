/*
 * Pages through a dynamic's photos, building each page as an inflated layout that holds a tag
 * canvas whose photo is loaded by an ImageZoomLoader. instantiateItem builds a page, addItemView
 * wires the canvas listeners, and loadImage starts the load with an ImageLoadCallback that later
 * fits the canvas and registers its photo. Pages are tracked in weak maps keyed by the page
 * layout, which is also the object handed back to the pager, so setPrimaryItem can find the
 * current photo and canvas and destroyItem can drop them. The small listener classes read and
 * write the adapter's package-visible fields, such as browserCallback, pendingState and
 * selectedPositions.
 */
package com.netease.idate.dynamic.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.view.pia.PiaCanvasView;
import com.netease.engagement.widget.CircleProgress;
import com.netease.idate.chat.view.PicSelectCallback;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.image.view.ImageZoomLoader;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DynamicChoicePiaInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.util.NumberUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
   
	/**
	 * Set by setPrimaryItem; null until the pager picks a primary page, or when that page has no
	 * canvas.
	 */
	private PhotoView currentPhoto;
	/**
	 * The current page's canvas, read by postZoomEnable, ZoomEnableRunnable and
	 * PhotoTapDismissListener.
	 */
	PiaCanvasView currentItemView;
    protected int screenWidth, screenHeight;
    private RelativeLayout.LayoutParams layoutParams;
    private boolean autoFit;
    private ImageView.ScaleType scaleType; 
    private boolean autoLoop;
    protected ArrayList<String> urls;
    private View.OnClickListener tabListener;
    /**
     * Created when the first page is built; keyed by page layout and cleaned up in destroyItem.
     */
    private WeakHashMap<View, PiaCanvasView> tabViews; 
    private float initialScale = 1.0f;
    /**
     * Only ever set to true, by DisplayRectListener.
     */
    boolean displayRectChanged;
    	
    /**
     * The latest hide state reported by any canvas through PiaVisibilityListener.
     */
    boolean pendingState = false;
    
    private int choiceMode = 0;
    /**
     * Static, so every adapter shares it; the three-argument constructor resets it to null, and
     * the other constructor sets it only for non-empty choices.
     */
    private static ArrayList<DynamicChoicePiaInfo> choiceInfos;
    boolean hasChoices = false;
    public ArrayList<Integer> selectedPositions;//需要把其对应的position存起来，这样滑动时才能标记不同位置的选中态。
    /**
     * Passed to the thumbnail URL builder; -1 until setMaxWidth or setMaxHeight is called.
     */
    private int maxWidth = -1, maxHeight = -1;
   
    /**
     * Keyed by page layout so the object passed to setPrimaryItem and destroyItem finds its photo;
     * weak keys let dropped layouts be collected.
     */
    WeakHashMap<View, PhotoView> photoViews;
   
    /**
     * Keyed by data position, not pager position; values are weak, so clearItemState may find
     * nothing.
     */
    private SparseArray<WeakReference<PiaCanvasView>> itemViews; 
    
    private boolean initialized;
    
    DynamicInfo info;
    
    Context context;
    
    /**
     * Thumbnail rectangles by data position, handed to each loader.
     */
    private HashMap<Integer, Rect> thumbRects;
    
    /**
     * Once true, every later load animates; see loadImage.
     */
    private boolean rectConsumed = false;
    
    uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener tapListener;
    
    PicSelectCallback selectionListener;
    
    BrowserCallback browserCallback;
    
    /**
     * One loader per data position; a rebuilt page replaces the earlier loader.
     */
    private SparseArray<ImageZoomLoader> loaders = new SparseArray<ImageZoomLoader>();
    
    private uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener rectListener = new DisplayRectListener(this);
    
    DismissCallback dismissCallback;

    /**
     * Non-empty choices turn on choice-mode behaviour: canvases start unzoomable and the add
     * button is never shown.
     */
    public PhotoPagerAdapter(Context context, ArrayList<String> urls, DynamicInfo info, ArrayList<DynamicChoicePiaInfo> choices, uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener tapListener) {
    	this.urls = urls;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        autoFit = true;
        scaleType=ImageView.ScaleType.FIT_CENTER;
        photoViews = new WeakHashMap<View, PhotoView>();
		itemViews = new SparseArray<WeakReference<PiaCanvasView>>();
        initialized = true;
        
        this.info = info;
        this.context = context;
        this.tapListener = tapListener;       
        if(choices!=null && choices.size()>0){
        	choiceInfos = choices;
			hasChoices = true;
		}
    }
    
    /**
     * Leaves tapListener null, so each page gets ViewTapFinishListener, and clears the shared
     * choice list.
     */
    public PhotoPagerAdapter(Context context, ArrayList<String> urls, DynamicInfo info) {
    	this.urls = urls;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        autoFit = true;
        scaleType=ImageView.ScaleType.FIT_CENTER;
        photoViews = new WeakHashMap<View, PhotoView>();
		itemViews = new SparseArray<WeakReference<PiaCanvasView>>();
        initialized = true;
        
        this.info = info;
        this.context = context;
        choiceInfos = null;
    }
    
    /**
     * Unhides tags on the canvas built for this data position; does nothing if that canvas was
     * never built or has been collected.
     */
    public void clearItemState(int position){
		if(itemViews != null){
			WeakReference<PiaCanvasView> ref = itemViews.get(position);
			if(ref != null){
				if(ref.get() != null){
					ref.get().toggleHideTags(false);
				}
			}
		}
    }
    
    /**
     * Hook for subclasses; ImageLoadCallback calls it after a bitmap shows only when its
     * shouldNotify flag is set, and addItemView passes false.
     */
    protected void onLoadFinished(){
    	
    }
    
    /** Drops the hide state kept from the last canvas. */
    public void clearPending(){
    	pendingState = false;
    }

    public void setChoiceMode(int model){
    	this.choiceMode = model;
    }
    
    public void setThumbRects(HashMap<Integer, Rect> rects){
    	this.thumbRects = rects;
    }
    
    /**
     * Replays the animation of the loader stored for this data position, if there is one.
     */
    public void startLoading(int position){
    	ImageZoomLoader loader = loaders.get(position);
    	if(loader != null){
    		loader.animateIfCurrent(position);
    	}
    }
    
    public void setBrowserCallback(BrowserCallback callback){
    	this.browserCallback = callback;
    }
    
    public void setMaxWidth(int width){
    	this.maxWidth = width;
    }
    
    public void setMaxHeight(int height){
    	this.maxHeight = height;
    }
    
    /**
     * Also applies the listener to every canvas already built; before the first page, tabViews is
     * null and only the field is stored.
     */
    public void setTabListener(android.view.View.OnClickListener tabListener) {
    	this.tabListener = tabListener;
    	if(this.tabViews == null){
    		return;
    	}
    	for(PiaCanvasView view : this.tabViews.values()){
    		view.setOnTabListener(this.tabListener);
    	}
	}
    
    /**
     * Replaces the tap listener on every live photo, including any one-shot
     * PhotoTapDismissListener.
     */
    public void setTapListener(uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener listener){
    	this.tapListener = listener;
    	for(PhotoView photo : photoViews.values()){
    		photo.setOnPhotoTapListener(this.tapListener);
    	}
    }
    
    public void setDismissCallback(DismissCallback callback){
    	this.dismissCallback = callback;
    }

	@Override
	public int getCount() {
		// With autoLoop the pager sees Integer.MAX_VALUE pages and instantiateItem wraps each
		// position onto a URL; without a URL list there are zero pages.
		if (autoLoop){
			return urls == null ? 0 : Integer.MAX_VALUE;
		}
		else{
			return urls == null ? 0 : urls.size();
		}
	}
	
	/**
	 * Needs a primary page first, since currentPhoto is null until setPrimaryItem runs; the new
	 * listener dismisses on the next photo tap.
	 */
	public void bindTapListener(){
		this.currentPhoto.setOnPhotoTapListener(new PhotoTapDismissListener(this));
	}
	

    /**
     * Waits 200 ms before ZoomEnableRunnable turns zoom back on; does nothing without a current
     * canvas.
     */
    public void postZoomEnable(){
    	if(currentItemView != null){
    		currentItemView.postDelayed(new ZoomEnableRunnable(this), 200);
    	}
    }
    
    public int getUrlCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
	   // Without info no page is built, and the container itself is returned as the page object.
	   if(info!=null){
			FrameLayout item = (FrameLayout) View.inflate(container.getContext(), R.layout.item_view_image_browser, null);
			
			// Maps the pager position to a data position; for example, 3 URLs and position 7 give
			// 7 % 3 = 1. info.photoInfoList must have an entry for each URL index.
			int pos = position % getUrlCount();
			addItemView(item, (RelativeLayout)item.findViewById(R.id.container), (CircleProgress)item.findViewById(R.id.progressbar), pos, info.photoInfoList.get(pos).getPiaInfoList(),info.photoInfoList.get(pos).getPhotoName());
			// The checkbox is wired only when both a selection list and a selection listener
			// exist.
			if(selectedPositions!=null && selectionListener != null){
				CheckBox mCb=(CheckBox) item.findViewById(R.id.mCb);
				// The box is set before the listener is attached, so restoring its state fires no
				// selection change.
				updateCheckBox(mCb,pos);
				mCb.setOnCheckedChangeListener(new SelectionCheckListener(this,pos));
			}
			container.addView(item, 0);
			return item;
		}else{
			return container;
		}

    }
    
    private void updateCheckBox(CheckBox cb,int position){
		// An absent or empty selection leaves the box as inflated.
		if(selectedPositions!=null && selectedPositions.size()!=0){
			if(selectedPositions.contains(position)){
				Log.d("", "getCheckBoxState:position=="+position);
				cb.setChecked(true);
			}
			else{
				cb.setChecked(false);
			}
		}
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        photoViews.remove(view);
        if(tabViews != null){
        	tabViews.remove(view);
        }
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated layout itself.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if(this.photoViews != null){
			this.currentPhoto = this.photoViews.get(object);
		}	
		if(this.tabViews != null){
			this.currentItemView = this.tabViews.get(object);
		}
    }

    /**
     * Builds the tag canvas only when info.allowPia is 1; otherwise the page keeps just its
     * inflated layout and no map gets an entry.
     */
    protected void addItemView(View layout, RelativeLayout container, CircleProgress progress, int position, final List<PiaInfo> piaInfos, String photoName){
    		  	
    	final String url = urls.get(position);
 	    if(info.allowPia == 1){
        	PiaCanvasView piaView = new PiaCanvasView(layout.getContext());

        	// Choice mode starts with zoom off; ZoomEnableRunnable later turns it back on for the
        	// whole canvas.
        	if(hasChoices){
        		piaView.setZoomable(false);
        	}
        	
        	if(choiceMode != 0){
        		piaView.setIsForChoice(choiceMode);
        	}

        	piaView.setOnAddPiaConfirmTagListener(new PiaEditListener(this, position));
        	
        	//点击交友娃娃
        	piaView.setEditListener(new PiaTapListener(this, piaView));
        	
        	piaView.setOnPiaHiddenListener(new PiaVisibilityListener(this));
        	
        	piaView.setDeleteListener(new PiaDeleteListener(this, piaView));
        	
        	piaView.setLayoutParams(layoutParams);
        	
        	//true为后续操作提供不同的参照区域
        	piaView.setForPhotoBrowser(true);

        	// A long press either copies the image URL or starts a tag reply.
        	PiaLongClickListener l = new PiaLongClickListener(this, url, piaView);

        	piaView.getPhoto().setOnLongClickListener(l);
			piaView.setPhotoName(photoName);
			piaView.setOnClickListener(new ItemClickListener(this, piaView));
        	// A supplied photo tap listener wins; otherwise a view tap finishes the activity.
        	if(this.tapListener != null){
            	piaView.getPhoto().setOnPhotoTapListener(this.tapListener);
        	}else{
            	piaView.getPhoto().setOnViewTapListener(new ViewTapFinishListener(this));
        	}        	
        	//非选择模式且是自己发的动态时显示添加按钮
            if (!hasChoices && info.uid == AccountManager.getInstance().getUserIdLong()) {
            	piaView.showAddButton();
            }
          	
          	// loadImage leaves the canvas INVISIBLE. ImageLoadCallback.showBitmap makes it
          	// visible.
          	loadImage(layout,url, progress, false, piaView,piaView.getPhoto(), position, layout);
        	container.addView(piaView);

        	if(this.tabViews == null){
        		this.tabViews = new WeakHashMap<View, PiaCanvasView>();
        	}
        	// Uses the same layout key as photoViews, so setPrimaryItem and destroyItem find both
        	// entries.
        	tabViews.put(layout, piaView);
        	
        	photoViews.put(layout, piaView.getPhoto());
			itemViews.put(position, new WeakReference<PiaCanvasView>(piaView));
    	}
    }
    
    protected void loadImage(View itemLayout,String url, CircleProgress progress, boolean shouldNotify, PiaCanvasView
            itemView, PhotoView photo, int position, View container) {
    	// Starts loading one page's image, with the canvas hidden until the callback shows a
    	// bitmap; the loader is stored by data position for startLoading.
    	photo.setScaleType(scaleType);
    	itemView.setVisibility(View.INVISIBLE);

    	Rect rect = null;
    	if(thumbRects != null){
    		rect =  thumbRects.get(position);
    	}
    	// Only the first load that has a thumbnail rectangle skips the animation: with rectangles
    	// for positions 2 and 4 and the browser opened at 2, position 2 gets false and every later
    	// load, 4 included, gets true.
    	boolean needAnimation = true;
    	if(rect != null && !rectConsumed){
    		rectConsumed = true;
    		needAnimation = false;
    	}
    	
    	// maxWidth and maxHeight are passed as -1 unless they were set.
    	ImageZoomLoader loader = new ImageZoomLoader((ImageView)itemLayout.findViewById(R.id.mImageView), position, url, 
    			ImageUtil.buildThumbnailUrl(null, url, maxWidth, maxHeight),rect, needAnimation,  
    			new ImageLoadCallback(this, url, photo, itemView, progress, position, container, shouldNotify));
    	
    	loaders.put(position, loader);
    	loader.loadImage();

    }
    
    private int getStatusBarHeight(){
    	return PhoneUtils.getStatusBarHeight(context);
    }
    
    /**
     * Animates the current photo to the given scale only when that differs from its present scale;
     * returns false in every case.
     */
    public boolean zoomTo(float scale) {
    	if (currentPhoto!= null && !NumberUtil.isEqual(currentPhoto.getScale(), scale) ) {
    		currentPhoto.setScale(scale, true);
    	}
    	return false;
    }
}
