/*
 * Shows pias (text bubbles and stickers) over a photo, and runs adding one: placing it, dragging
 * it, then confirming or cancelling it. Each PiaInfo stores x and y as fractions of displayWidth
 * and displayHeight. These become pixel margins through extraLeft, extraTop and fixed dp or
 * PiaCalculateUtil sizes. fitCanvasToImage must run before any placement or rendering, because
 * nearly every conversion divides by those display sizes. Shown pias are loaded through
 * PiaController and drawn in batches of ten by a Runnable posted on canvasLayout. Package-level
 * listener classes reach the private drag, clamp and add methods through static access helpers,
 * and call back into the confirm and cancel handlers.
 */
package com.netease.engagement.view.pia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.view.explosion.ExplosionField;
import com.netease.engagement.view.explosion.effect.ExplosionEffect;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.PiaCalculateUtil;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.util.NumberUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;

/**
 * 摞猴子头像标签的View
 * 
 */
public class PiaCanvasView extends RelativeLayout {
	/**
	 * Kept from the constructor; resources, the inflater, the string comparisons and every dp or
	 * sp conversion go through it.
	 */
	Context context;
	/**
	 * Holds the pia being added and its edit controls. The pop-in animations set it VISIBLE, and
	 * the confirm and cancel handlers set it back to GONE.
	 */
	RelativeLayout tagLayer;// 容纳标签的父容器，全屏
	/**
	 * Root inflated from view_tag_view_show; the other child views are looked up inside it.
	 * fitCanvasToImage resizes it to the display size when not in photo-browser mode.
	 */
	RelativeLayout tagContainer;
	/**
	 * Parent of the tags drawn for pias already saved. Batch rendering posts refreshRunnable on
	 * this view's queue, and removeAllViews here clears only this layout.
	 */
	RelativeLayout canvasLayout;
	private Button deleteConfirmButton;
	public Button cancelButton;
    Button addButton;
    Button hideButton;
    Button editButton;
    LinearLayout watchButtonLayout;
    LinearLayout editButtonLayout;
    /**
     * Image view handed to PiaController.loadPia; its bitmap is cleared whenever the pia list is
     * null or empty.
     */
    ImageView canvasView;
    PhotoView photoView;
    /**
     * Written only through setShowTagsFlag: set true when tags are rendered or the canvas is
     * shown, false when the canvas is hidden.
     */
    boolean showTags = false;
    ExplosionField explosionField;
    
    boolean isDragging; // 是否正在拖动
    float offsetX, offsetY; // 拖动时x／y轴上的偏移量
    float lastX, lastY; // 上一次的left和top
    /**
     * The clamp methods add rawX - downX and rawY - downY to a tag's margins, so both pairs must
     * hold the drag's current and starting positions before a clamp runs.
     */
    float rawX, rawY; // 当前的left和top
    float downX, downY; // 第一次按下时的left和top
    /**
     * Read by getPe and createTagView to map image pixels onto the display; when zero, getPe
     * yields a scale of 1.0.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * Passed to loadPia, and copied into each new PiaInfo when not empty.
     */
    private String photoName;
    
    /**
     * Pixel size of the shown image, set by fitCanvasToImage. PiaInfo.x and y are fractions of
     * these two values.
     */
    float displayWidth;
    float displayHeight;
    

	private LayoutInflater inflater;
	
	/**
	 * Same object as this; the confirm and cancel handlers re-enable clicks through it.
	 */
	PiaCanvasView self;
	private int renderMode = 500;
	
	boolean tagsVisible = true;
	
    /**
     * Static cache shared by all instances; zero means the height is not read yet, so a failed
     * read is retried on the next call.
     */
    private static int statusBarHeight;
    private boolean stopRenderFlag = false;
	private int renderIndex = 0;
	/**
	 * Half the height of the v2_latest_tag1 bitmap, set on each init. It shifts bubble tags
	 * vertically, and twice its value gives the bubble height used to place edit controls.
	 */
	private static int tagRadius = 0;
	/**
	 * Full width of the same bitmap; for left-facing bubbles, getTagOffsetX adds it to move the
	 * edit controls past the tag image.
	 */
	private static float tagWidth = 0f;
	/**
	 * Image-to-display scale from getPe, used by createTagView in display modes 0 and 1.
	 */
	private float scaleValue = 1.0f;
	private float baseX = 0f;
	private float baseY = 0f;
	/**
	 * Picks the mapping formula in createTagView. getPe sets 0 when the image overflows vertically
	 * and 1 when it overflows horizontally. The initial 2 stays while getPe sees a zero size and
	 * means plain fractions.
	 */
	private int displayMode = 2;
	
	/**
	 * Set true by fitCanvasToImage when the image is fitted to height and centred horizontally.
	 * Conversions then add or subtract extraLeft.
	 */
	boolean isMirrored = false;
	int[] canvasLocation = new int[2];
	// Top of the tag container below the status bar, taken after a bubble or sticker is added.
	int tagOffset;
	// Height of the soft keyboard seen by the last layout pass.
	int keyboardHeight;
	// Widest sticker or bubble dragged so far.
	float maxViewWidth;
	// Room below the image that a dragged tag may still use.
	float extraHeight;
	// Set while the delete controls are shown instead of the watch buttons.
	public boolean deleteMode;
	// Set whenever the photo matrix changed.
	boolean scaleChanged;
	// Set while the reply input below the photo is open.
	public boolean inputShowing;
	/**
	 * Status bar height read during init.
	 */
	int topInset = 0;
	int tagCount = 0;
	/**
	 * Subtracted from or added to tag margins in several conversions.
	 */
	float contentInset = 0f;
	
	/**
	 * Every tag view currently attached, whether in canvasLayout or tagLayer. showPiaTags clears
	 * it, and each add path appends to it.
	 */
	List<PiaItemView> tagViews = new ArrayList<PiaItemView>();
	/**
	 * Pias currently shown. It is replaced by each setPiaInfos call and becomes null when a null
	 * list is passed in.
	 */
	List<PiaInfo> piaInfos = new ArrayList<PiaInfo>();
	/**
	 * Pias whose ids filterPendingPias drops from piaInfos before reloading.
	 */
	List<PiaInfo> pendingPias = new ArrayList<PiaInfo>();
	/**
	 * Refilled by addPia so it holds just the pia being added.
	 */
	private List<PiaInfo> newPias = new ArrayList<PiaInfo>();
	
	private float photoScale = 1.0f;
	private boolean forPhotoBrowser;
	/**
	 * Vertical offset of the image on screen. In photo-browser mode it is half the unused height;
	 * otherwise it stays 0.
	 */
	float extraTop = 0f;
	/**
	 * Horizontal offset of the centred image when isMirrored; both sides get this much empty
	 * space.
	 */
	float extraLeft = 0f;
	private long lastRenderTime = 0;
	float density = 0f;
	/**
	 * Set while a new pia is on screen. hideWatchButtons also sets isEditing; confirm and the
	 * showWatchButtons path clear both flags.
	 */
	public boolean isEditing = false;
	public boolean isAdding = false;
	public boolean pendingChange = false;
	int tagIndex = 0;
	/**
	 * Edit controls under the bubble being added; they are rebuilt for each bubble and dropped on
	 * confirm or cancel.
	 */
	private LinearLayout bubbleEditLayout = null;
	/**
	 * Square frame of edit buttons around the sticker being added; like the bubble controls, it is
	 * rebuilt for each sticker.
	 */
	private FrameLayout stickerEditLayout = null;
	private ImageButton confirmBubbleButton;
	public ImageButton cancelBubbleButton;
	private ImageButton confirmStickerButton;
	public ImageButton cancelStickerButton;
	private ImageButton changeDirectButton;
	
	/**
	 * Last bubble or sticker built for adding; replaced on each add.
	 */
	PiaItemView currentTagView = null;
    
    /**
     * Index of the next pia that renderTagsBatch draws.
     */
    private int renderCursor = 0;
    
    /**
     * Pixels taken off the screen height in getLocalScreenHight; zero means the full screen
     * height.
     */
    int screenOffset = 0;
    
    /**
     * Master zoom switch. When false, setPhotoZoomable cannot turn zoom on.
     */
    private boolean zoomable = true;
    private View.OnClickListener tabListener;
    
    /**
     * Checked for each item by renderTagsBatch; setting it ends the current batch run early.
     */
    private boolean stopRendering = false;
    /**
     * Passed to onVisibilityChanged when an add is cancelled, then cleared.
     */
    private boolean replyFlag = false;
	private ViewTreeObserver layoutObserver;
	/**
	 * Pia being replied to; when set, layoutReplyPia moves a new pia next to it.
	 */
	private PiaInfo replyPia;
    
	/**
	 * The whole view tree is built here through init, so every child view exists as soon as the
	 * constructor returns.
	 */
	public PiaCanvasView(Context context) {
        super(context);
		init(context);
	}

    /**
     * The context must be stored first, because initTagLayout uses it to get the inflater and to
     * decode resources.
     */
    private void init(Context context) {
		this.context = context;
		topInset = getStatusBarHeight();
		initTagLayout();
		// self is assigned last; nothing before this point reads it.
		this.self = this;
	}
	
    // Screen position of the last finger press, so a long press can find the pia under it.
    public boolean pressed;
    public float pressRawX, pressRawY;

    /**
     * Records where each new touch starts before children see the event, so the point is kept even
     * when a child consumes the gesture. Other actions leave pressRawX and pressRawY as they are,
     * and pressed is not cleared here.
     */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            pressed = true;
            pressRawX = ev.getRawX();
            pressRawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTabListener(View.OnClickListener listener) {
        this.tabListener = listener;
    }
	
	/**
	 * 初始化摞猴子圈图容器
	 */
	private void initTagLayout() {
		// One listener instance is attached to all five control buttons below.
		ControlButtonListener controlButtonListener = new ControlButtonListener(this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Inflation and button wiring run only while tagContainer is null, but the container is
		// added to this view whatever the case.
		if (null == tagContainer) {
			if (null == inflater) {
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			// Inflated with a null root, so its layout params come only from the addView call
			// below.
			tagContainer = (RelativeLayout)inflater.inflate(R.layout.view_tag_view_show, null);
			
			canvasView = (ImageView)tagContainer.findViewById(R.id.canvas_view);
			canvasLayout = (RelativeLayout)tagContainer.findViewById(R.id.at_image_layout);
			photoView = (PhotoView)tagContainer.findViewById(R.id.at_photo_image);
			tagLayer = (RelativeLayout)tagContainer.findViewById(R.id.Mongolialayer);
			circleView = (ImageView)tagContainer.findViewById(R.id.circle);
			
			watchButtonLayout = (LinearLayout)tagContainer.findViewById(R.id.tagview_watch_btns);
			watchButtonLayout.setVisibility(View.VISIBLE);
			editButtonLayout = (LinearLayout)tagContainer.findViewById(R.id.tagview_edit_btns);
			addButton = (Button)tagContainer.findViewById(R.id.pia_new_btn);
			hideButton = (Button)tagContainer.findViewById(R.id.pia_hide_btn);
			editButton = (Button)tagContainer.findViewById(R.id.pia_edt_btn);
	        deleteConfirmButton = (Button)tagContainer.findViewById(R.id.pia_delete_confirm);
	        cancelButton = (Button)tagContainer.findViewById(R.id.pia_delete_cancle);
	        
	        // add on click listener
	        addButton.setOnClickListener(controlButtonListener);
	        hideButton.setOnClickListener(controlButtonListener);
	        editButton.setOnClickListener(controlButtonListener);
	        deleteConfirmButton.setOnClickListener(controlButtonListener);
	        cancelButton.setOnClickListener(controlButtonListener);
		}
		
		// Added at full size; fitCanvasToImage may later replace these params with the display
		// size.
		addView(tagContainer, params);
		// The bitmap is decoded only to measure it. For example, a 40 by 30 pixel image gives a
		// tagRadius of 20 and a tagWidth of 30.
		Bitmap boweBimp = BitmapFactory.decodeResource(context.getResources(), R.drawable.v2_latest_tag1);
		tagRadius = boweBimp.getHeight() / 2;
		tagWidth = boweBimp.getWidth();
		
		density = getResources().getDisplayMetrics().density;
		
		// The keyboard listener is registered on tagContainer's observer; the removal helpers
		// further down take that observer and listener pair.
		layoutObserver = tagContainer.getViewTreeObserver();
		KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(this);
		layoutObserver.addOnGlobalLayoutListener(keyboardLayoutListener);
	}
	
	/**根据底部高度调整按钮位置
	 *
     */
	public void setIsForChoice(int bottomH) {
		// Sets a right margin of 12dp and a bottom margin of 16dp plus bottomH. At density 2 with
		// bottomH 100, the bottom margin is 132px. The same params object is given to both button
		// rows.
		RelativeLayout.LayoutParams layoutParamsWatch = (RelativeLayout.LayoutParams)watchButtonLayout.getLayoutParams();
		layoutParamsWatch.setMargins(0, 0, DensityUtils.dip2px(context, 12.0f), DensityUtils.dip2px(context, 16.0f) + bottomH);
		watchButtonLayout.setLayoutParams(layoutParamsWatch);
		editButtonLayout.setLayoutParams(layoutParamsWatch);
		watchButtonLayout.requestLayout();
		editButtonLayout.requestLayout();
	}
    
	// 允许编辑并显示编辑按钮
	boolean addEnabled;
	/**
	 * addEnabled is read later by showPiaInfos, which enables the edit button only for non-empty
	 * lists once this has run.
	 */
	public void showAddButton() {
		addEnabled = true;
		editButton.setVisibility(View.VISIBLE);
	}
    
    // 旧版本API移除布局监听
    private void removeLayoutListener(ViewTreeObserver observer, OnGlobalLayoutListener layoutListener) {
        // Older name of the global-layout removal call, kept for platform versions before API 16.
        observer.removeGlobalOnLayoutListener(layoutListener);
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void removeLayoutListenerApi16(ViewTreeObserver observer, OnGlobalLayoutListener layoutListener) {
        // API 16 name of the same removal; callers must check the platform version before using
        // it.
        observer.removeOnGlobalLayoutListener(layoutListener);
    }
    
    /**
     * 刷新气泡，显示标签
     */
    public void refreshPias(){
    	// Does nothing while no pias are pending; otherwise switches to watch mode, then drops the
    	// pending ids and reloads.
    	if(pendingPias != null && pendingPias.size()>0){
			showWatchMode();
    		filterPendingPias();
    	}
    }
    
    /**
     * 隐藏所有操作按钮
     */
    public void hideWatchButtons() {
		// Also marks editing and blocks zoom, so the photo stays still while the buttons are
		// hidden.
		watchButtonLayout.setVisibility(View.GONE);
		isEditing = true;
		setPhotoZoomable(false);
    }
    
    /**
     * 监听隐身点击事件
     */
    HideStateListener hiddenListener;
    
    /**
     * Infers the current state from hideButton's label and clicks only when a change is needed.
     * Calling it twice with the same argument therefore leaves the state as the first call set it.
     */
    public void toggleHideTags(boolean show) {
		if (show) {
			if (context.getString(R.string.dynamic_pia_hide).equals(hideButton.getText())) {
				hideButton.performClick();						
			}
		} else {
			if (context.getString(R.string.dynamic_pia_visable).equals(hideButton.getText())) {
				hideButton.performClick();				
			}
		}
    }
    
    public void setOnPiaHiddenListener(HideStateListener listener) {
    	hiddenListener = listener;
    }
    
    /**
     * 监听摞猴子图片编辑状态
     */
	ActionCallback editListener;
	
    public void setEditListener(ActionCallback listener) {
    	editListener = listener;
    }
    
    /**
     * 标签选中监听
     */
    private TagStateListener addConfirmListener;
    
    public void setOnAddPiaConfirmTagListener(TagStateListener listener) {
    	this.addConfirmListener = listener;
    }
	
    /**
     * 删除面板监听
     */
    TagPanelListener deleteListener;
    
    public void setDeleteListener(TagPanelListener listener) {
    	deleteListener = listener;
    }
	
    /**
     * Re-renders the current list with mode 1, which draws in timed batches, after discarding
     * pending ids.
     */
    public void resetPias() {
    	pendingPias.clear();
    	showPiaTags(piaInfos, 1);
    }
	
	public void setPiaInfos(List<PiaInfo> list) {
		showPiaInfos(list, null);
	}
	
	/**
	 * For a null or empty list, the edit and hide buttons are disabled, the canvas is cleared, and
	 * the callback runs at once. Otherwise the list is handed to PiaController.loadPia, and the
	 * callback is passed along inside ImageLoadCallback instead of being called here.
	 */
	public void showPiaInfos(List<PiaInfo> list, final DoneCallback callback) {
		addButton.setEnabled(true);
		if (null == list) {
		    editButton.setEnabled(false);
			hideButton.setEnabled(false);
			canvasView.setImageBitmap(null);
			// piaInfos becomes null here; the confirm handlers check for null before adding to it.
			piaInfos = list;
			if(null != callback) {
				callback.onDone();
			}
			return;
		}
		if(list.size() == 0) {
			editButton.setEnabled(false);
			hideButton.setEnabled(false);
			canvasView.setImageBitmap(null);
			piaInfos = list;
			if(null != callback) {
				callback.onDone();
			}
			return;
		}
		// The edit button is enabled only after showAddButton; the hide button is enabled whenever
		// there are pias.
		if (addEnabled == true) {
		    editButton.setEnabled(true);
		} else {
		    editButton.setEnabled(false);
		}
		hideButton.setEnabled(true);
		
		watchButtonLayout.setVisibility(this.VISIBLE);
		this.piaInfos = list;
		int cellSize = 0;
		cellSize = (int) (displayHeight);
		// Arguments passed: display height as the cell size, display width, then screen height and
		// screen width.
		PiaController.getInstance().loadPia(true, canvasView, photoName, piaInfos, new ImageLoadCallback(this, callback), cellSize, (int)displayWidth, ScreenUtils.getScreenHeight(context), ScreenUtils.getScreenWidth(context));
		setPhotoZoomable(true);
		pendingChange = false;
	}
	
	/**
	 * 过滤掉待处理列表中的气泡
	 */
	public void filterPendingPias(){
		// Keeps each pia whose id matches no pending id. For example, ids {1, 2, 3} with pending
		// {2} leave {1, 3}. The pending list is cleared before the reload.
		List<PiaInfo> oldPias = new ArrayList<PiaInfo>();
		boolean needRemove;
		for(PiaInfo info1 : piaInfos){
			needRemove = false;
			for(PiaInfo info2 : pendingPias){
				if(info1.id == info2.id){
					needRemove = true;
					break;
				}
			}
			if(!needRemove){
				oldPias.add(info1);
			}
		}
		pendingPias.clear();
		setPiaInfos(oldPias);
	}
    
	/**
	 * Removes every tag view from canvasLayout before installing the new list, so a re-render
	 * never stacks duplicates. Mode 0 draws synchronously, and any other mode draws in posted
	 * batches.
	 */
	private void showPiaTags(List<PiaInfo> list, int showMode) {
		renderMode = showMode;
		if (null == list) {
			return;
		}
		if (null != piaInfos && piaInfos.size() > 0) {
			piaInfos = null;
		}
		if (null != tagViews && tagViews.size() > 0) {
			Iterator<PiaItemView> iterator = tagViews.iterator();
			while (iterator.hasNext()) {
				PiaItemView tagView = iterator.next();
				canvasLayout.removeView(tagView);
			}
			tagViews.clear();
		}
		this.piaInfos = list;
		setShowTagsFlag(true);
		renderIndex = 0;
		// Also resets renderIndex and lastRenderTime before the render starts.
		lastRenderTime = System.currentTimeMillis();
    	renderTags(showMode);
	}
	
    public List<PiaInfo> getPiaInfoList(){
        return this.piaInfos;
    }
    
    /**
     * 添加摞猴子并进入编辑
     */
    public void addPia(String content, long uid, int type) {
		// Flags are set before placement because the pop-in and drag listeners run while the add
		// is in progress. Until confirm or cancel, the view stops taking clicks and the photo
		// cannot zoom.
		isEditing = true;
		isAdding = true;
		PiaInfo info = new PiaInfo();
		info.uid = uid;
		info.sender = AccountManager.getInstance().getUserIdLong();
		if(!TextUtils.isEmpty(photoName)){
			info.photoName = photoName;
		}
		info.time = System.currentTimeMillis();
		info.content = content;
    	placePia(info,type);
		newPias.clear();
		newPias.add(info);
		watchButtonLayout.setVisibility(View.GONE);
		this.setClickable(false);
        setPhotoZoomable(false);
    }
    
    /**
     * 头像左对齐，输入框左对齐的宽度
     */
    public float getPiaTextWidthLeft(String content){
    	// Width of a left-facing bubble: 18dp plus the text width at 12sp plus 8px. At density 2
    	// with 60px of text, that is 36 + 60 + 8 = 104px.
    	return DensityUtils.dip2px(context, 18f)+TextWidthUtil.measureText(content, DensityUtils.sp2px(context, 12f))+8;
    }
    
    
    /**
     * 头像右对齐，输入框左对齐的宽度
     */
    public float getPiaTextWidthRight(String content){
    	// Same as the left variant but starts from 29dp, so at density 2 with 60px of text it
    	// gives 58 + 60 + 8 = 126px.
    	return DensityUtils.dip2px(context, 29f)+TextWidthUtil.measureText(content, DensityUtils.sp2px(context, 12f))+8;
    }
    
    /**
     * 添加摞猴子标签，随机出现在bitmap
     * 
     */
	private void placePia(PiaInfo info,int type) {
		// Both random placers return the PiaInfo they were given, so mInfo and info are the same
		// object. layoutReplyPia then overrides the random spot when a reply target is set. A type
		// that is neither text nor sticker returns without any animation.
		setPhotoZoomable(false);
		PiaInfo mInfo = null;
		if(type == PiaInfo.TYPE_TEXT){
			mInfo = randomPlaceBubblePia(info);
		}else if(type == PiaInfo.TYPE_STICKER){
			mInfo = randomPlaceStickerPia(info);
		}
		if(mInfo == null){
			return;
		}
		layoutReplyPia(info, type, mInfo);
		if(type == PiaInfo.TYPE_TEXT){
			mInfo.type = type;
			playBubbleAnimation(mInfo);
		}else if(type == PiaInfo.TYPE_STICKER){
			mInfo.type = type;
			playStickerAnimation(mInfo);
		}
	}

	/**
	 * Places the new pia just below the reply target: the target's y plus half its height plus
	 * REPLY_PADDING. If that would run past the bottom, it is placed above instead. x follows the
	 * target's direction and is kept inside 0..1. Pixel constants are divided by the display size
	 * so all values stay fractions.
	 */
	private void layoutReplyPia(PiaInfo info, int type, PiaInfo mInfo) {
		if(null != replyPia){
			if(replyPia.type == PiaInfo.TYPE_TEXT){
				if(replyPia.direction == PiaInfo.Left){
					//回帖被回帖为气泡，回帖在左，被回在右
					mInfo.direction = PiaInfo.Left;
					if(type == PiaInfo.TYPE_TEXT){
						// Moves the anchor left of the target by the reply margin constant, since
						// the reply shares the target's left direction.
						mInfo.x = (replyPia.x-PiaCalculateUtil.TEXT_REPLY_SERVER_POINT_MARGIN_WITH_LOCAL_LAYOUT/displayWidth);
						mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight);

						// For example, with displayHeight 1000, a bubble whose top would sit at
						// 980px would cross the bottom, so it moves above the target.
						if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_TEXT_HEIGHT > displayHeight){
							mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight-PiaCalculateUtil.PIA_TEXT_HEIGHT/displayHeight);
						}
						mInfo.replyId = replyPia.id;
						mInfo.type = type;
						
						// A left bubble extends right from x, so x is pulled back until x plus the
						// bubble's width fraction is at most 1.
						if((mInfo.x+getPiaTextWidthRight(info.content)/displayWidth)>1){
							mInfo.x = 1f - getPiaTextWidthRight(info.content)/displayWidth;
						}
					}else if(type == PiaInfo.TYPE_STICKER){
						// Sticker x is the sticker's centre, since the sticker conversions
						// subtract half PIA_PIC_WIDTH; the right-edge clamp therefore uses half
						// the width.
						mInfo.x = (replyPia.x - PiaCalculateUtil.TEXT_REPLY_POINT_HALF_WIDTH/displayWidth + PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth);
						mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
						if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2 > displayHeight){
							mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight - PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
						}
						
						mInfo.replyId = replyPia.id;
						mInfo.type = type;
						
						if((mInfo.x+PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth)>1){
							mInfo.x = 1f - PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth;
						}
					}
					
				}else if(replyPia.direction == PiaInfo.Right){
					mInfo.direction = PiaInfo.Right;
					if(type == PiaInfo.TYPE_TEXT){
						// A right-facing bubble extends left of its anchor, so its width is
						// subtracted and x is clamped at 0.
						mInfo.x = (replyPia.x - getPiaTextWidthLeft(info.content)/displayWidth);
						mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight);

						if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_TEXT_HEIGHT > displayHeight){
							mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight-PiaCalculateUtil.PIA_TEXT_HEIGHT/displayHeight);
						}
						mInfo.replyId = replyPia.id;
						mInfo.type = type;
						
						if(mInfo.x < 0){
							mInfo.x = 0;
						}
					}else if(type == PiaInfo.TYPE_STICKER){
						mInfo.x = (replyPia.x+PiaCalculateUtil.TEXT_REPLY_POINT_HALF_WIDTH/displayWidth-PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth);
						mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
						if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2 > displayHeight){
							mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_TEXT_HEIGHT/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight-PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
						}
						mInfo.replyId = replyPia.id;
						mInfo.type = type;
						
						// Keeps the sticker's left half inside the image by holding the centre at
						// least half a sticker width from 0.
						if((mInfo.x - PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth)<0){
							mInfo.x = PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth;
						}
					}
				}
			}else if(replyPia.type == PiaInfo.TYPE_STICKER){
				if(replyPia.type == PiaInfo.TYPE_STICKER){
					if(replyPia.direction == PiaInfo.Left){
						mInfo.direction = PiaInfo.Left;
						if(type == PiaInfo.TYPE_TEXT){
							mInfo.x = (replyPia.x - PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth - PiaCalculateUtil.TEXT_REPLY_SERVER_POINT_MARGIN_WITH_LOCAL_LAYOUT/displayWidth + PiaCalculateUtil.TEXT_REPLY_POINT_HALF_WIDTH/displayWidth);
							mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight);

							if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_TEXT_HEIGHT/2 > displayHeight){
								mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight-PiaCalculateUtil.PIA_TEXT_HEIGHT/displayHeight);
							}
							mInfo.replyId = replyPia.id;
							mInfo.type = type;

							if((mInfo.x+getPiaTextWidthRight(info.content)/displayWidth)>1){
								mInfo.x = 1f - getPiaTextWidthRight(info.content)/displayWidth;
							}
						}else if(type == PiaInfo.TYPE_STICKER){
							// A sticker replying to a sticker keeps the same centre x and moves
							// one full sticker height plus padding down, or up when there is no
							// room.
							mInfo.x = replyPia.x;
							mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
							if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2 > displayHeight){
								mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight - PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
							}
							
							mInfo.replyId = replyPia.id;
							mInfo.type = type;
							
							if((mInfo.x+PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth)>1){
								mInfo.x = 1f - PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth;
							}
						}
						
					}else if(replyPia.direction == PiaInfo.Right){
						mInfo.direction = PiaInfo.Right;
						if(type == PiaInfo.TYPE_TEXT){
							mInfo.x = (replyPia.x+PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth - getPiaTextWidthLeft(info.content)/displayWidth);
							mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight);

							if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_TEXT_HEIGHT/2 > displayHeight){
								mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight-PiaCalculateUtil.PIA_TEXT_HEIGHT/displayHeight);
							}
							mInfo.replyId = replyPia.id;
							mInfo.type = type;

							if(mInfo.x < 0){
								mInfo.x = 0;
							}
						}else if(type == PiaInfo.TYPE_STICKER){
							mInfo.x = replyPia.x;
							mInfo.y = (replyPia.y+PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight+PiaCalculateUtil.REPLY_PADDING/displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
							if(mInfo.y*displayHeight + PiaCalculateUtil.PIA_PIC_WIDTH/2 > displayHeight){
								mInfo.y = (replyPia.y-PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight-PiaCalculateUtil.REPLY_PADDING/displayHeight-PiaCalculateUtil.PIA_PIC_WIDTH/2/displayHeight);
							}
							mInfo.replyId = replyPia.id;
							mInfo.type = type;

							if((mInfo.x - PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth)<0){
								mInfo.x = PiaCalculateUtil.PIA_PIC_WIDTH/2/displayWidth;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 贴图摞猴子气泡弹入效果
	 * 
	 * @param info
	 */
	private void playStickerAnimation(final PiaInfo info) {
		// Centres the circle on the pia point, then plays a fade from 0.5 to 1 for 400ms, a shrink
		// to 0.02 for 300ms, and a grow to 0.06 for 100ms, one after another. The listener is
		// added on the same thread right after start, so it is in place before the 800ms set ends.
		ObjectAnimator animStep1;
		AnimatorSet animStep2;
		AnimatorSet animStep4;
		AnimatorSet animSet;
		
		watchButtonLayout.setVisibility(View.GONE);
		tagLayer.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Bitmap imitaLiveIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.v2_latest_tag_point2);
		int imitaLiveWidht = imitaLiveIcon.getWidth();
		
		// For example, x 0.5 of 720px with extraLeft 0 and a 40px icon gives a left margin of 360
		// - 20 = 340.
		layoutParams.setMargins((int)(info.x*displayWidth + extraLeft - imitaLiveWidht *0.5), (int)(info.y*displayHeight + extraTop - imitaLiveWidht * 0.5), 0, 0);
		circleView.setLayoutParams(layoutParams);
		animStep1 = ObjectAnimator.ofFloat(circleView, "Alpha", new float[] { 0.5f, 1.0f });
		animStep1.setDuration(400);
		animStep2 = new AnimatorSet();
		animStep2.setDuration(300);
		ObjectAnimator animScaleOutX = ObjectAnimator.ofFloat(circleView, "ScaleX", new float[] { 1f, 0.02f });
		ObjectAnimator animScaleOutY = ObjectAnimator.ofFloat(circleView, "ScaleY", new float[] { 1f, 0.02f });
		animStep2.play(animScaleOutX).with(animScaleOutY);
		animStep4 = new AnimatorSet();
		animStep4.setDuration(100);
		ObjectAnimator animScaleInX = ObjectAnimator.ofFloat(circleView, "ScaleX", new float[] { 0.02f, 0.06f });
		ObjectAnimator animScaleInY = ObjectAnimator.ofFloat(circleView, "ScaleY", new float[] { 0.02f, 0.06f });
		animStep4.play(animScaleInX).with(animScaleInY);
		animSet = new AnimatorSet();
		animSet.playSequentially(animStep1, animStep2, animStep4);
		animSet.start();
		animSet.addListener(new ShrinkAnimatorListener(this, info));
	}
	
	/**
	 * 气泡摞猴子气泡弹入效果
	 * 
	 * @param info
	 */
	private void playBubbleAnimation(final PiaInfo info) {
		// Same three-step animation as the sticker version, but it ends in ResetAnimatorListener.
		ObjectAnimator animStep1;
		AnimatorSet animStep2;
		AnimatorSet animStep4;
		AnimatorSet animSet;

		watchButtonLayout.setVisibility(View.GONE);
		tagLayer.setVisibility(View.VISIBLE);

		//摞猴子花开效果
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Bitmap imitaLiveIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.v2_latest_tag_point2);
		int imitaLiveWidht = imitaLiveIcon.getWidth();

		// Adds 12dp horizontally and tagRadius vertically, so the circle lands on the bubble's dot
		// instead of its top-left corner.
		layoutParams.setMargins((int) (info.x * displayWidth - ((double) imitaLiveWidht) * 0.5 + extraLeft + DensityUtils.dip2px(context, 12f)), (int) (info.y * displayHeight - ((double) imitaLiveWidht) * 0.5 + extraTop + tagRadius), 0, 0);

		circleView.setLayoutParams(layoutParams);
		animStep1 = ObjectAnimator.ofFloat(circleView, "Alpha", new float[] { 0.5f, 1.0f });
		animStep1.setDuration(400);
		animStep2 = new AnimatorSet();
		animStep2.setDuration(300);
		ObjectAnimator animScaleOutX = ObjectAnimator.ofFloat(circleView, "ScaleX", new float[] { 1f, 0.02f });
		ObjectAnimator animScaleOutY = ObjectAnimator.ofFloat(circleView, "ScaleY", new float[] { 1f, 0.02f });
		animStep2.play(animScaleOutX).with(animScaleOutY);
		animStep4 = new AnimatorSet();
		animStep4.setDuration(100);
		ObjectAnimator animScaleInX = ObjectAnimator.ofFloat(circleView, "ScaleX", new float[] { 0.02f, 0.06f });
		ObjectAnimator animScaleInY = ObjectAnimator.ofFloat(circleView, "ScaleY", new float[] { 0.02f, 0.06f });
		animStep4.play(animScaleInX).with(animScaleInY);
		animSet = new AnimatorSet();
		animSet.playSequentially(animStep1, animStep2, animStep4);
		animSet.start();
		animSet.addListener(new ResetAnimatorListener(this, info));
	}
	
	/**
	 * 添加贴图摞猴子
	 * 
	 * @param info
	 */
	private PiaInfo randomPlaceStickerPia(PiaInfo info) {
		// Chooses a random spot inside a square whose side is the smaller display dimension,
		// centred on the screen. The margins are then turned back into fractions. For example, on
		// a 720 by 1280 screen with a 720 by 960 image, the square is 720px starting at top 280.
		float[] area = { 0, 0, displayWidth, displayHeight };
		float size; // displayWidth与displayHeight中较小的值
		if (displayHeight < displayWidth)
			size = displayHeight;
		else
			size = displayWidth;

		area[0] = (ScreenUtils.getScreenWidth(context) - size) / 2;
		area[1] = (getLocalScreenHight() - size) / 2;

		Random random = new Random();
		info.leftMargin = (int) ((size - PiaCalculateUtil.PIA_PIC_WIDTH) * random.nextFloat() + area[0]);
		info.topMargin = (int) ((size - DensityUtils.dip2px(context, 52f)) * random.nextFloat() + area[1]);
		
		if (isMirrored) {
			// In mirrored layout extraLeft is taken off, and half a sticker width is added so x
			// marks the sticker's centre.
			info.x = ((info.leftMargin + contentInset - extraLeft)/ displayWidth + (PiaCalculateUtil.PIA_PIC_WIDTH/2)/displayWidth);
		} else {
			info.x = (info.leftMargin + contentInset)/ displayWidth + (PiaCalculateUtil.PIA_PIC_WIDTH/2)/displayWidth;
		}
		// y is the sticker's top edge as a fraction of the display height.
		info.y = (info.topMargin - extraTop + contentInset)/ displayHeight;
		return info;
	}

	/**
	 * 添加气泡摞猴子，随机位置
	 * 
	 * @param info
	 */
	private PiaInfo randomPlaceBubblePia(PiaInfo info) {
		// Same square as the sticker placer, but it keeps the bubble's minimum text width and 42dp
		// clear, and x marks the bubble's left edge.
		float[] area = { 0, 0, displayWidth, displayHeight };
		float size; // displayWidth与displayHeight中较小的值
		if (displayHeight < displayWidth)
			size = displayHeight;
		else
			size = displayWidth;

		area[0] = (ScreenUtils.getScreenWidth(context) - size) / 2;
		area[1] = (getLocalScreenHight() - size) / 2;

		Random random = new Random();
		info.leftMargin = (int) ((size - getPiaTextMinWidth(info.content)) * random.nextFloat() + area[0]);
		info.topMargin = (int) ((size - DensityUtils.dip2px(context, 42f)) * random.nextFloat() + area[1]);
		
		if (isMirrored)
			info.x = ((info.leftMargin + contentInset - extraLeft)/ displayWidth);
		else
			info.x = (info.leftMargin + contentInset)/ displayWidth;
		info.y = (info.topMargin - extraTop + contentInset)/ displayHeight;
		return info;
	}
	
	/**
	 * Builds the view from the pia's stored fractions and adds it to canvasLayout.
	 */
	private void addTagItem(PiaInfo info) {
		PiaItemView tagView = createTagView(info);
		addTagToCanvas(tagView, info);
	}
	
	/**
	 * 渲染所有的标签
	 */
	private void renderTags(int mode) {
		// Mode 0 sends every pia through addTagItem in one pass and stops early once
		// stopRenderFlag is set. Any other mode restarts at index 0 and hands the work to
		// refreshRunnable.
		if (0 == mode) {
			for (int i = 0; i < piaInfos.size(); i++) {
				if (stopRenderFlag) {
					break;
				}
				addTagItem(piaInfos.get(i));
			}
		} else {
			this.renderCursor = 0;
			stopRendering = false;
			canvasLayout.post(refreshRunnable);
		}
	}
	
    private static final int RENDER_BATCH_SIZE = 10;
	/**
	 * Draws up to RENDER_BATCH_SIZE pias per run, starting at renderCursor: text pias as bubbles,
	 * all others as stickers. It then reposts itself after 1ms. For 23 pias, the runs draw 0-9,
	 * 10-19 and 20-22, and click listeners are attached once the cursor passes the end.
	 */
	public void renderTagsBatch() {
		if (!stopRendering) {
			int total = piaInfos.size();
			for (int i = this.renderCursor; i < this.renderCursor + RENDER_BATCH_SIZE; i++) {
				if (total <= i || stopRendering) {
					setupTagClickListeners();
					this.renderCursor = 0;
					stopRendering = false;
					return;
				}
				if (piaInfos.get(i).type == PiaInfo.TYPE_TEXT) {
					addTagItem(piaInfos.get(i));
				} else {
					addPhotoTagItem(piaInfos.get(i));
				}
			}
			// removeCallbacks first ensures only one run is queued at a time.
			this.renderCursor += RENDER_BATCH_SIZE;
			canvasLayout.removeCallbacks(refreshRunnable);
			canvasLayout.postDelayed(refreshRunnable, 1);
		} else {
			stopRendering = false;
			return;
		}
	}
	
	/**
	 * Runs once batch rendering ends, making every tag clickable with a removal listener and
	 * giving it a fresh ExplosionField.
	 */
	private void setupTagClickListeners() {
		explosionField = new ExplosionField(context, new ExplosionEffect());
		for (PiaItemView tagView : tagViews) {
			tagView.setClickable(true);
			tagView.setOnClickListener(new TagRemoveClickListener(this));
		}
	}

	/**
	 * 停止渲染
	 */
	final void stopRendering() {
		// Takes effect at the next item check in renderTagsBatch, not mid-item.
		stopRendering = true;
	}
	
	public void setShowTagsFlag(boolean show) {
		showTags = show;
	}
	
	/**
	 * 显示或隐藏标签，隐藏时移除贴图的删除图标
	 */
	public void setTagsDeleteVisibility(int visibility) {
		// Only VISIBLE and GONE are handled; INVISIBLE changes nothing. On GONE, sticker tags also
		// take their delete buttons out of canvasLayout.
		if (tagViews != null) {			
			if (visibility == View.VISIBLE) {
				for (PiaItemView tagView : tagViews) {
					tagView.setVisibility(View.VISIBLE);
				}	
			} else if (visibility == View.GONE) {
				for (PiaItemView tagView : tagViews) {
					tagView.setVisibility(View.GONE);
					if (tagView instanceof EmotionTagView) {
						((EmotionTagView)tagView).removeDeleteButton(canvasLayout);
					}
				}				
			}
		}
	}

	/**
	 * 
	 * 隐藏canvasView
	 */
	public void setTagsCanvasVisibility(int visibile) {
		// As with tag visibility, only VISIBLE and GONE are handled; the showTags flag follows the
		// canvas.
		if (visibile == View.VISIBLE) {
			setShowTagsFlag(true);
			canvasView.setVisibility(View.VISIBLE);
		} else if (visibile == View.GONE) {
			setShowTagsFlag(false);
			canvasView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * forPhotoBrowser also changes how fitCanvasToImage and getTopExtraHight work, so it should be
	 * set before fitting the canvas. Medium and maximum zoom levels of 2 and 3 apply only while
	 * zoomable is true.
	 */
	public void setForPhotoBrowser(boolean flag) {
		forPhotoBrowser = flag;
		if (flag) {
			setPhotoZoomable(true);
			if(zoomable) {				//需要放大
				photoView.setMediumScale(2);
				photoView.setMaximumScale(3);
			}
			/**
			 * 为photoView添加MatrixChange监听
			 */
			photoView.setOnMatrixChangeListener(matrixListener);
		} else {
			setPhotoZoomable(false);
		}
	}
	
	/**
	 * Created with the object's fields, so it exists before the constructor body and any
	 * setForPhotoBrowser call.
	 */
	private uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener matrixListener = new PiaPhotoMatrixListener(this);

	/**
	 * Compares the image's height/width ratio with the free area's. A taller image fits the height
	 * less the status bar and is centred with extraLeft; otherwise it fits the screen width. For
	 * example, a 720 by 1280 screen with a 100px top bar gives 1180/720 ≈ 1.64. A 1000 by 2000
	 * image (ratio 2) with a 50px status bar becomes 615 by 1230 with extraLeft 52.5.
	 */
	public void fitCanvasToImage(float width, float height) {
		LayoutParams layoutParams;
		int viewHight = getLocalScreenHight();
		int viewWidth = ScreenUtils.getScreenWidth(context);

		float ratio = height / width;
		float tRatio = (float) (viewHight - ScreenUtils.getTopBarHeight(context)) / viewWidth;
		float displayWidth;
		float displayHeight;
		if (ratio > tRatio) { // 等比缩小图片 - 上下居中
			displayHeight = (getLocalScreenHight() - getStatusBarHeight());
			displayWidth = displayHeight * width / height;
			isMirrored = true;
			extraLeft = (ScreenUtils.getScreenWidth(context) - displayWidth) * 0.5f;
		} else { // 等比放大图片 - 左右超出
			displayWidth = ScreenUtils.getScreenWidth(context);
			displayHeight = displayWidth * height / width;
		}
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		// getPe also sets displayMode as a side effect.
		scaleValue = getPe();
		
		// In photo-browser mode the image is centred vertically through extraTop; otherwise the
		// container is resized to exactly the display size.
		if (forPhotoBrowser) {
			extraTop = getTopExtraHight();
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else if (null != tagContainer) {
			layoutParams = new RelativeLayout.LayoutParams((int) displayWidth, (int) displayHeight);
			tagContainer.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Dot animated at the pia point by the pop-in animations.
	 */
	ImageView circleView;
	/**
	 * Horizontal offset from a bubble's left margin to its edit controls. It takes the text width
	 * at 12sp, but at least the width of a one-character string, and centres it against the 68dp
	 * controls. At density 2 with 200px of text, that is (200 - 136)/2 = 32. A left bubble then
	 * adds 17dp and tagWidth.
	 */
	private int getTagOffsetX(PiaInfo info){
		int bubbleWidth = 0;
		float text_size_16sp;  
		text_size_16sp = 12 * context.getResources().getDisplayMetrics().scaledDensity;
		bubbleWidth = (int) TextWidthUtil.measureText(info.content, text_size_16sp);
		
		float text_size_8sp;  
		text_size_8sp = 12 * context.getResources().getDisplayMetrics().scaledDensity;
		
		int minTextLength = (int) TextWidthUtil.measureText("一", text_size_8sp);
		bubbleWidth = bubbleWidth>minTextLength?bubbleWidth:minTextLength;
		
		if(info.direction == PiaInfo.Left){
			return (bubbleWidth-DensityUtils.dip2px(context, 68f))/2 + DensityUtils.dip2px(context, 17f)+(int)tagWidth;
		}else{
			return (bubbleWidth-DensityUtils.dip2px(context, 68f))/2;
		}
	}
	
	/**
	 * Turns the fractional centre into a top-left margin. In mirrored layout a sticker left of the
	 * image snaps to half a sticker width inside it. Any earlier edit frame is removed, and the
	 * new one is offset up and left by the margin constant so it surrounds the sticker.
	 */
	private void addStickerView(final PiaInfo info, boolean shade) {
		currentTagView = new EmotionTagView(context);
		double adjustX;
		if (isMirrored) {
			adjustX = info.x*displayWidth + extraLeft - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		} else {
			adjustX = info.x*displayWidth - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		}
		double adjustY = info.y*displayHeight + extraTop - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		if (isMirrored && adjustX < extraLeft) {
			info.x = (PiaCalculateUtil.PIA_PIC_WIDTH/2)/displayWidth;
			adjustX = info.x*displayWidth + extraLeft - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		}
		info.leftMargin = (int) adjustX;
		info.topMargin = (int) adjustY;
		
		info.rightMargin = 0;
		info.bottomMargin = 0;
		currentTagView.setData(info);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
		
		final int tagViewLeft = info.leftMargin;
		final int tagViewTop = info.topMargin;
		
		tagLayer.addView(currentTagView, params);
		// 添加编辑按钮View
		if (stickerEditLayout != null) {
			tagLayer.removeView(stickerEditLayout);
			stickerEditLayout = null;
		}
		params = new RelativeLayout.LayoutParams(PiaCalculateUtil.STICKER_EDIT_LAYOUT_SIZE, PiaCalculateUtil.STICKER_EDIT_LAYOUT_SIZE);
		stickerEditLayout = (FrameLayout)inflater.inflate(R.layout.view_pia_add_edit_layout_sticker, null);
		confirmStickerButton = (ImageButton)stickerEditLayout.findViewById(R.id.confirm_btn);
		cancelStickerButton = (ImageButton)stickerEditLayout.findViewById(R.id.cancle_btn);
		changeDirectButton = (ImageButton)stickerEditLayout.findViewById(R.id.mChangeDirectBtn);
		confirmStickerButton.setOnClickListener(new TagEditClickListener(this, info));
		cancelStickerButton.setOnClickListener(new TagShowClickListener(this, info));
		changeDirectButton.setOnClickListener(new DirectionToggleListener(this, info));
		
		params.setMargins(tagViewLeft - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC, tagViewTop - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC, 0, 0);
		tagLayer.addView(stickerEditLayout, params);
		
		currentTagView.setOnTouchListener(new PiaDragTouchListener(this, info));
		tagViews.add(currentTagView);
	}
	
	/**
	 * A plain PiaItemView is built first and then replaced by a left or right subclass according
	 * to direction. The position is clamped so the 68dp edit controls under the bubble stay on
	 * screen, and the controls are placed one bubble height below the tag.
	 */
	private void addBubbleView(final PiaInfo info, boolean shade) {
		currentTagView = new PiaItemView(context);
		double adjustX;
		if (isMirrored) {
			adjustX = info.x*displayWidth + extraLeft;
		} else {
			adjustX = info.x*displayWidth;
		}
		double adjustY = info.y*displayHeight + extraTop;
		if (isMirrored && adjustX < extraLeft) {
			// When snapped, x*displayWidth equals extraLeft, so adjustX already includes the
			// offset and extraLeft is not added again.
			info.x = (extraLeft)/displayWidth;
			adjustX = info.x*displayWidth;
		}
		if((getTagOffsetX(info) + adjustX) < 0){
			adjustX = 0-getTagOffsetX(info);
		}
		// For example, on a 720px screen with offset 32 and 136px of controls, adjustX 600 gives
		// 768, so adjustX becomes 720 - 168 = 552.
		if((getTagOffsetX(info) + adjustX)+ getAddPiaEditWidth() > ScreenUtils.getScreenWidth(context)){
			adjustX = ScreenUtils.getScreenWidth(context)-(getTagOffsetX(info)+ getAddPiaEditWidth());
		}
		
		switch (info.direction) {
		case PiaInfo.Left:
			currentTagView = new LeftTagView(context, null); 
			break;
		case PiaInfo.Right:
			currentTagView = new RightTagView(context, null); 
			break;
		}
		
		info.leftMargin = (int)(adjustX - contentInset);
		info.topMargin = (int)(adjustY - contentInset);
		
		info.rightMargin = 0;
		info.bottomMargin = 0;
		currentTagView.setData(info);
		currentTagView.setTagViewListener(new PiaRemoveCallback(this));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
		
		final int tagViewLeft = info.leftMargin;
		final int tagViewTop = info.topMargin;
		
		tagLayer.addView(currentTagView, params);
		
		// 添加编辑按钮View
		if (bubbleEditLayout != null) {
			tagLayer.removeView(bubbleEditLayout);
			bubbleEditLayout = null;
		}
		if (bubbleEditLayout == null) {
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bubbleEditLayout = (LinearLayout)inflater.inflate(R.layout.view_pia_add_edit_layout, null);
			confirmBubbleButton = (ImageButton)bubbleEditLayout.findViewById(R.id.confirm_btn);
			cancelBubbleButton = (ImageButton)bubbleEditLayout.findViewById(R.id.cancle_btn);
			confirmBubbleButton.setOnClickListener(new PiaEditClickListener(this, info));
			cancelBubbleButton.setOnClickListener(new PiaDeleteClickListener(this, info));

			params.setMargins(getTagOffsetX(info)+tagViewLeft, getTagViewHight() + tagViewTop, 0, 0);
			tagLayer.addView(bubbleEditLayout, params);
		}
		currentTagView.setOnTouchListener(new PiaScaledDragTouchListener(this, info));
		// A left bubble either animates its width to fit the text or resets to its final state,
		// depending on shade.
		if (currentTagView instanceof LeftTagView) {
			((LeftTagView)currentTagView).setMine(info.content);
			if (shade) {
				((LeftTagView)currentTagView).animateWidth(info.content);	
			} else {
				((LeftTagView)currentTagView).resetState();
			}
		} 
		currentTagView.loadAnimations();
		
		if (currentTagView instanceof RightTagView) {
			((RightTagView)currentTagView).setMine(info.content);
			currentTagView.showContainer();
		}
		
		tagViews.add(currentTagView);
	}

	/**
	 * 拖动时，手指放开的时候不能让摞猴子超过bitmap的边界区域
	 * 		贴图 摞猴子
	 * @param v
	 */
	private void clampStickerLayout(View v, PiaInfo info) {
		// Applies the drag delta to the stored margins, then clamps so the sticker and its edit
		// frame stay on the image in mirrored layout, or on the screen otherwise. When extraTop
		// exceeds 32dp, the vertical range is the image band itself. The compound += truncates the
		// float sum to int.
		float delatX = rawX - downX;
		float deltaY = rawY - downY;
		info.leftMargin += delatX;
		info.topMargin += deltaY;
		
		if (isMirrored) {
			// left & right
			if (info.leftMargin - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC < extraLeft) {
				info.leftMargin = (int) extraLeft + PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
			} else if (info.leftMargin + PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC > ScreenUtils.getScreenWidth(context) - extraLeft - v.getWidth()) {
				info.leftMargin = ScreenUtils.getScreenWidth(context) - v.getWidth() - (int) extraLeft - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
			}
			// top & bottom
			if (info.topMargin - extraTop - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC < 0) {
				info.topMargin = (int) extraTop + PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
			} 
			else if (info.topMargin + v.getHeight() + PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC > displayHeight) {
				// In mirrored layout the bottom limit is the local screen height less the top bar,
				// sticker height and frame margin.
				info.topMargin = getLocalScreenHight() - ScreenUtils.getTopBarHeight(context) - v.getHeight() - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
			}
		} else {
			// left & right
			if (info.leftMargin < PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC) {
				info.leftMargin = PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
			} else if (info.leftMargin + v.getWidth() + PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC > ScreenUtils.getScreenWidth(context)) {
				info.leftMargin = ScreenUtils.getScreenWidth(context) - v.getWidth() - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
			}
			// top & bottom
			if (extraTop > DensityUtils.dip2px(context, 32f)) { 
				v.getHeight();
				DensityUtils.px2dip(context, 32f);
				if (info.topMargin - extraTop < 0) { 
					info.topMargin = (int) extraTop;
				} else if (info.topMargin + v.getHeight() > displayHeight + extraTop ) {
					info.topMargin = (int)displayHeight - v.getHeight() + (int)extraTop;
				}
			} else {
				if (info.topMargin < PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC) {
					info.topMargin = PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
				} else if (info.topMargin + v.getHeight() + PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC > getLocalScreenHight() - getStatusBarHeight()) {
					info.topMargin = getLocalScreenHight() - v.getHeight() - getStatusBarHeight() - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC;
				}
			}
		}
		
		RelativeLayout.LayoutParams instance = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		instance.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
		v.setLayoutParams(instance);
		
		// The edit frame follows the clamped sticker with the same up-left offset used when it was
		// created.
		if (stickerEditLayout != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PiaCalculateUtil.STICKER_EDIT_LAYOUT_SIZE, PiaCalculateUtil.STICKER_EDIT_LAYOUT_SIZE);
			params.setMargins(info.leftMargin - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC, info.topMargin - PiaCalculateUtil.STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC, 0, 0);
			stickerEditLayout.setLayoutParams(params);
		}
	}
	
	private float measureEditOffset(String content){
		float bubbleWidth = 0;
		float text_size_16sp;  
		text_size_16sp = 12 * context.getResources().getDisplayMetrics().scaledDensity;
		bubbleWidth = TextWidthUtil.measureText(content, text_size_16sp);
		
		int offset = ((int) bubbleWidth - DensityUtils.dip2px(context, 60f))/2;
		return 0;
	}
	
	/**
	 * 拖动时，手指放开的时候不能让摞猴子超过bitmap的边界区域
	 * 		气泡 摞猴子
	 * @param v
	 */
	private void clampBubbleLayout(View v, PiaInfo info) {
		// Same drag clamp for a bubble. Afterwards a final pass keeps the edit controls on screen.
		// Because the left check runs last, it wins when the controls cannot fit either way. The
		// controls are then moved to stay one bubble height under the tag.
		float delatX = rawX - downX;
		float deltaY = rawY - downY;
		info.leftMargin += delatX;
		info.topMargin += deltaY;

		if (isMirrored) {
			// left
			if (info.leftMargin < extraLeft) {
				info.leftMargin = (int) extraLeft;
			} else if (info.leftMargin + v.getWidth() > ScreenUtils.getScreenWidth(context) - extraLeft - measureEditOffset(info.content)) {
				info.leftMargin = ScreenUtils.getScreenWidth(context) - v.getWidth() - (int) extraLeft - (int)measureEditOffset(info.content);
			}
			// top
			if (info.topMargin - extraTop < 0) {
				info.topMargin = (int) extraTop;
			} else if (info.topMargin + v.getHeight() + getAddPiaEditHight() > displayHeight) {
				info.topMargin = getLocalScreenHight() - ScreenUtils.getTopBarHeight(context) - v.getHeight() - getAddPiaEditHight();
			}
		} else {
			// left & right
			if (info.leftMargin < 0) {
				info.leftMargin = 0;
			} else if (info.leftMargin + v.getWidth() > ScreenUtils.getScreenWidth(context)) {
				info.leftMargin = ScreenUtils.getScreenWidth(context) - v.getWidth();
			}
			// top & bottom
			if (extraTop > DensityUtils.dip2px(context, 32f)) {
				v.getHeight();
				DensityUtils.px2dip(context, 32f);
				if (info.topMargin - extraTop < 0) {
					info.topMargin = (int) extraTop;
				} else if (info.topMargin + v.getHeight() > displayHeight + extraTop ) {
					info.topMargin = (int) displayHeight - v.getHeight() + (int)extraTop;
				}
			} else {
				if (info.topMargin < 0) {
					info.topMargin = 0;
				} else if (info.topMargin + v.getHeight() > getLocalScreenHight() - getStatusBarHeight()) {
					info.topMargin = getLocalScreenHight() - v.getHeight() - getStatusBarHeight();
				}
			}
		}
		
		if(info.leftMargin + getTagOffsetX(info)+ getAddPiaEditWidth() > ScreenUtils.getScreenWidth(context)){
			info.leftMargin = ScreenUtils.getScreenWidth(context) - (getTagOffsetX(info)+ getAddPiaEditWidth());
		}
		if(info.leftMargin + getTagOffsetX(info) < 0){
			info.leftMargin = 0 - getTagOffsetX(info);
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
		v.setLayoutParams(params);
		
		if (bubbleEditLayout != null) {
			RelativeLayout.LayoutParams instance = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			instance.setMargins(info.leftMargin + getTagOffsetX(info), info.topMargin + getTagViewHight(), 0, 0);
			bubbleEditLayout.setLayoutParams(instance);
		}
	}

	/**
	 * A right-facing bubble is shifted left by its text width at 12sp plus 24dp, since its body
	 * lies left of the anchor. At density 2 with 100px of text, that is 148px.
	 */
	private void addTagToCanvas(PiaItemView tagView, PiaInfo info) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(info.direction == PiaInfo.Right){
			info.leftMargin = (int) (info.leftMargin - (measureText(info.content, DensityUtils.sp2px(context, 12f))+DensityUtils.dip2px(context, 24f)));
		}
		params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
		canvasLayout.addView(tagView, params);
		tagViews.add(tagView);
	}

	/**
	 * Uses a fresh TextPaint with default settings apart from the size.
	 */
	public static float measureText(String text, float size) {
		TextPaint textPaint = new TextPaint();// 借用TextPaint做计算
		textPaint.setTextSize(size);
		return textPaint.measureText(text);
	}
	
	/**
	 * Maps fractions to pixels. In mode 0 the image overflows vertically, so y is scaled on the
	 * full image height and the centred overflow is removed. For example, image height 1000, scale
	 * 1.2 and display 1000 at y 0.5 give 600 - 100 = 500. Mode 1 does the same horizontally.
	 * Returns null when the direction matches neither case.
	 */
	private PiaItemView createTagView(PiaInfo info) {
		double adjustX;
		double adjustY;
		
		switch (displayMode) {
			case 0:
				adjustX = info.x*displayWidth - contentInset;
				adjustY = (imageHeight*scaleValue)*info.y - (imageHeight*scaleValue - displayHeight)/2f - contentInset + extraTop - tagRadius;
				break;
			case 1:
				adjustX = (imageWidth*scaleValue)*info.x - (imageWidth*scaleValue - displayWidth)/2f - contentInset - tagRadius;
				adjustY = info.y*displayHeight + contentInset + extraTop;
				break;
			default:
				adjustX = info.x*displayWidth;
				adjustY = info.y*displayHeight + extraTop - tagRadius;
		}
		
		PiaItemView tagView = null;
		switch (info.direction) {
		case PiaInfo.Left:
			tagView = new LeftTagView(context, null);
			((LeftTagView)tagView).layoutForDelete();
			break;
		case PiaInfo.Right:
			tagView = new RightTagView(context, null);
			((RightTagView)tagView).layoutForDelete();
			break;
		}

		info.leftMargin = (int) adjustX;
		info.topMargin = (int) adjustY;
		info.rightMargin = 0;
		info.bottomMargin = 0;
		if (tagView != null) {
			tagView.setData(info);	
		}
		return tagView;
	}
	
	private void addPhotoTagItem(PiaInfo info) {
		PiaItemView tagView = createPhotoTag(info);
		addPhotoTag(tagView, info);
	}
	
	/**
	 * The cast holds because createPhotoTag always builds an EmotionTagView; each sticker gets its
	 * delete button in canvasLayout.
	 */
	private void addPhotoTag(PiaItemView tagView, PiaInfo info) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
		canvasLayout.addView(tagView, params);
		((EmotionTagView)tagView).addDeleteButton(canvasLayout);
		tagViews.add(tagView);
	}
	
	/**
	 * Uses the same centre-to-top-left conversion and mirrored snap as addStickerView, without any
	 * edit controls.
	 */
	private PiaItemView createPhotoTag(PiaInfo info) {
		double adjustX;
		double adjustY;
		if (isMirrored) {
			adjustX = info.x*displayWidth + extraLeft - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		} else {
			adjustX =info.x*displayWidth - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		}
		adjustY = info.y*displayHeight + extraTop - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		if (isMirrored && adjustX < extraLeft) {
			info.x = (PiaCalculateUtil.PIA_PIC_WIDTH/2)/displayWidth;
			adjustX = info.x*displayWidth + extraLeft - PiaCalculateUtil.PIA_PIC_WIDTH/2;
		}
		
		info.leftMargin = (int) adjustX;
		info.topMargin = (int) adjustY;
		info.rightMargin = 0;
		info.bottomMargin = 0;
		
		PiaItemView tagView = new EmotionTagView(context);
		tagView.setData(info);
		return tagView;
	}
	
    /**
     * Commits a new bubble. The temporary view and its controls are removed, and any copy of the
     * pia is removed before it is appended, so it is not stored twice. The listener gets the pia
     * after adjustPiaPosition has moved x and y in place to the bubble's dot. The list is then
     * reloaded through setPiaInfos.
     */
    final void onNewPiaAdded(final PiaItemView tagView, final PiaInfo info) {
		// Delete bubble & related views
		isEditing = false;
		isAdding = false;
    	tagLayer.removeView(tagView);
		if (bubbleEditLayout != null) {
			tagLayer.removeView(bubbleEditLayout);
			bubbleEditLayout = null;
		}
		tagViews.remove(tagView);
		if (piaInfos == null) {
			piaInfos = new ArrayList<PiaInfo>();
		}
		piaInfos.remove(info);
		tagLayer.setVisibility(View.GONE);
    	setPhotoZoomable(true);
    	watchButtonLayout.setVisibility(View.VISIBLE);
		
		// Add pia & update to bitmap
		if (addConfirmListener != null) {
			addConfirmListener.onTagSelected(adjustPiaPosition(info));
		}
		// A negative id taken from the clock marks the pia as local; it is assigned after the
		// listener call.
		info.id = (0-System.currentTimeMillis());
		piaInfos.add(info);
		setPiaInfos(piaInfos);
		watchButtonLayout.setVisibility(View.VISIBLE);
		isEditing = false;
		isAdding = false;
		self.setClickable(true);
	}
	
    /*
    进入贴图摞猴子的编辑点确定按钮时的响应函数，
     */
	final void onStickerPiaConfirmed(final PiaItemView tagView, final PiaInfo info) {
		// Delete bubble & related views
		isEditing = false;
		isAdding = false;
    	// Same commit as for bubbles, except the position is passed on unchanged, since a
    	// sticker's x and y already mark its centre.
    	tagLayer.removeView(tagView);
		if (stickerEditLayout != null) {
			tagLayer.removeView(stickerEditLayout);
			stickerEditLayout = null;
		}
		tagViews.remove(tagView);
		if (piaInfos == null) {
			piaInfos = new ArrayList<PiaInfo>();
		}
		piaInfos.remove(info);
		tagLayer.setVisibility(View.GONE);
    	setPhotoZoomable(true);
    	watchButtonLayout.setVisibility(View.VISIBLE);
		
		// Add pia & update to bitmap
		if (addConfirmListener != null) {
			addConfirmListener.onTagSelected(info);
		}
		info.id = (0-System.currentTimeMillis());
		piaInfos.add(info);
		setPiaInfos(piaInfos);
		watchButtonLayout.setVisibility(View.VISIBLE);
		isEditing = false;
		isAdding = false;
		self.setClickable(true);
	}
	
	/**
	 * Removes the pia with the given id from the current list and reloads the view.
	 */
	public void removePiaById(long id) {
		if (piaInfos != null) {			
			for (int i = 0; i < piaInfos.size(); i++) {
				if(piaInfos.get(i).id == id) {
					piaInfos.remove(i);
					setPiaInfos(piaInfos);
				} 
			}	
		}
	}

    /*
    在气泡摞猴子中取消添加标签，
     */
	final void onBubblePiaDeleted(final PiaItemView tagView, final PiaInfo info) {
		// Cancels an add. The view is removed from both layers, since it may sit in either. The
		// listener learns the reply state, which is then cleared. Unlike the confirm path, the
		// watch buttons end up hidden.
		isAdding = false;
		if (bubbleEditLayout != null) {
			tagLayer.removeView(bubbleEditLayout);
			bubbleEditLayout = null;
		}
    	tagLayer.removeView(tagView);
    	canvasLayout.removeView(tagView);
		tagViews.remove(tagView);
		piaInfos.remove(info);
		tagLayer.setVisibility(View.GONE);
    	setPhotoZoomable(true);
    	
    	if (addConfirmListener != null) {
        	setPhotoZoomable(true);
    		addConfirmListener.onVisibilityChanged(replyFlag);
    		replyFlag = false;
    	}
		
    	watchButtonLayout.setVisibility(View.GONE);
    	setPhotoZoomable(true);
		
		self.setClickable(true);
	}

    /*
    进入贴图摞猴子编辑，取消添加标签，
     */
	final void onStickerPiaDeleted(final PiaItemView tagView, final PiaInfo info) {
		// Sticker version of the cancel path, dropping the sticker's edit frame instead.
		isAdding = false;
		if (stickerEditLayout != null) {
			tagLayer.removeView(stickerEditLayout);
			stickerEditLayout = null;
		}
    	tagLayer.removeView(tagView);
    	canvasLayout.removeView(tagView);
		tagViews.remove(tagView);
		piaInfos.remove(info);
		tagLayer.setVisibility(View.GONE);
    	setPhotoZoomable(true);
    	
    	if (addConfirmListener != null) {
        	setPhotoZoomable(true);
    		addConfirmListener.onVisibilityChanged(replyFlag);
    		replyFlag = false;
    	}
		
    	watchButtonLayout.setVisibility(View.GONE);
    	setPhotoZoomable(true);
		
		self.setClickable(true);
	}

	/**
	 * 调整气泡摞猴子坐标位置
	 */
	private PiaInfo adjustPiaPosition(PiaInfo info) {
		// Moves a bubble's x and y from its top-left to its dot in pixels, then back to fractions.
		// A left bubble gains 9dp + 3dp; a right one gains 18dp plus its text width plus 3dp; y
		// gains tagRadius. For example, at density 2, x 0.1 of 720px gives (72 + 24)/720 ≈ 0.133.
		if(info.direction == PiaInfo.Left){
			info.x = info.x*displayWidth + (getPiaViewLeft()+getPiaLittleCircleWidth());
			info.x = (info.x)/displayWidth;
		}
		if(info.direction == PiaInfo.Right){
			info.x = (info.x * displayWidth + (DensityUtils.dip2px(context, 18f)+TextWidthUtil.measureText(info.content, DensityUtils.sp2px(context, 12f))+getPiaLittleCircleWidth()));
			info.x = (info.x)/displayWidth;
		}
		info.y = info.y*displayHeight+tagRadius;
		info.y = (info.y)/displayHeight;
		return info;
	}

	private int getPiaViewLeft(){
		return DensityUtils.dip2px(context, 9f);
	}
	
	private int getPiaLittleCircleWidth(){
		return  DensityUtils.dip2px(context, 3f);
	}
	
	/**
	 * Screen height less screenOffset; both values are equal when the offset is 0.
	 */
	final int getLocalScreenHight(){
		return (screenOffset==0)?ScreenUtils.getScreenHeight(context):(ScreenUtils.getScreenHeight(context)-screenOffset);
	}
	
	/**
	 * 是否使对PhotoView可以进行缩放
	 */
	public void setZoomable(boolean b) {
		// Changes both the master switch and the PhotoView, so it can also turn zoom back on after
		// setPhotoZoomable has blocked it.
		zoomable = b;
		photoView.setZoomable(b);
	}
    
	/**
	 * 打开或关闭是否允许图片缩放，作用于photoView的zoomable属性
	 * @param zoomable
	 */
	final void setPhotoZoomable(boolean zoomable) {
		// The request is honoured only while the master switch is on; otherwise zoom is forced
		// off.
		if(this.zoomable) {
			photoView.setZoomable(zoomable);
		} else {
			photoView.setZoomable(false);
		}
	}
	
	/**
	 * 返回画布
	 */
	public ImageView getCanvasView(){
		return canvasView ;
	}
 	
	public void setReplyPiaInfo(PiaInfo replyPia) {
		this.replyPia = replyPia;
	}
	
	public PiaInfo getReplyPiaInfo() {
		return replyPia;
	}

	/**
	 * Removes each locally made reply; the index steps back after a removal so the next item,
	 * which moves into that slot, is still checked. The view reloads only if something was
	 * removed.
	 */
	public void removeLocalReplies() {
		boolean flag = false;
		List<PiaInfo> list = getPiaInfoList();
		if(list != null && list.size() > 0){
			for(int i=0;i<list.size();i++){
				if(list.get(i).isReplyLocal){
					list.remove(list.get(i));
					i--;
					flag = true;
				}
			}
		}
		if(flag){
			setPiaInfos(list);
		}
	}
	
	public void showReplyGuide() {
		// The guide picture depends on AppSettings.getGender() being 0 or not. Setting a click
		// listener makes the overlay clickable, so taps on it do not reach the views beneath.
		RelativeLayout guiderLayout = (RelativeLayout)findViewById(R.id.mPiaReplyGuildLayout);
		ImageView guiderImg = (ImageView)guiderLayout.findViewById(R.id.mGuideImg);
		if(AppSettings.getGender()==0)
			guiderImg.setBackgroundResource(R.drawable.v2_latest_popup_guide2);
		else
			guiderImg.setBackgroundResource(R.drawable.f_v2_latest_popup_guide2);
		guiderLayout.setOnClickListener(new NoOpClickListener(this));
        guiderLayout.setVisibility(View.VISIBLE);
        View guiderBtn = guiderLayout.findViewById(R.id.guildKnowBtn);
        guiderBtn.setOnClickListener(new HideLayoutClickListener(this, guiderLayout));
	}

	public void setIsReplyState(boolean b) {
		replyFlag = b;
	}

	/**
	 * Also clears both editing flags; showWatchMode instead hides the edit row and the delete
	 * controls.
	 */
	public void showWatchButtons() {
         watchButtonLayout.setVisibility(View.VISIBLE);
         isEditing = false;
 		 isAdding = false;
	}
	public void showWatchMode(){
         editButtonLayout.setVisibility(View.GONE);
         watchButtonLayout.setVisibility(View.VISIBLE);
         pendingChange = false;
		 setTagsDeleteVisibility(View.GONE);
	}
	public void showWatchButtonLayout(){
		watchButtonLayout.setVisibility(View.VISIBLE);
	}
	public void hideWatchButtonLayout(){
		watchButtonLayout.setVisibility(View.GONE);
	}
	
	private int getAddPiaEditHight(){
		return DensityUtils.dip2px(context, 36f);
	}
	private int getAddPiaEditWidth(){
		return DensityUtils.dip2px(context, 68f);
	}
	/**
	 * Equals the tag bitmap's height, rounded down to an even number.
	 */
	private int getTagViewHight(){
		return tagRadius*2;
	}

	/**
	 * 父容器canvasLayout修正值
	 */
	private float getTopExtraHight() {
		// Half the vertical space left around the image. For example, 1280 - 50 - 720 = 510 gives
		// 255, while outside photo-browser mode it is 0.
		return forPhotoBrowser ? (getLocalScreenHight() - getStatusBarHeight() - displayHeight) / Float.valueOf(2f) : 0;
	}
	
	/**
	 * Returns the larger of the width and height ratios, so the image covers the display, and
	 * records which side overflows. For example, a 720 by 960 display with a 1000 by 1000 image
	 * gives 0.72 against 0.96, so mode 1 and 0.96. If any size is zero, it returns 1.0 and leaves
	 * displayMode unchanged.
	 */
	private float getPe() {
		float pe;
		if (NumberUtil.isZero(imageWidth) || NumberUtil.isZero(imageHeight) || NumberUtil.isZero(displayWidth) || NumberUtil.isZero(displayHeight)) {
			pe = 1.0f;
		} else if (displayWidth/imageWidth > displayHeight/imageHeight) {
            displayMode = 0;
			pe = displayWidth/imageWidth;
		} else {
            displayMode = 1;
			pe = displayHeight/imageHeight;
		}
		return pe;
	}
	
	public PhotoView getPhoto() {
		return photoView != null ? photoView : null;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	
	/**
	 * 获取状态栏高度
	 */
	final int getStatusBarHeight() {
		// Reads the platform's internal status_bar_height dimension by reflection. On failure it
		// logs the error and returns 0.
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				int i = (Integer) dimenClass.getField("status_bar_height").get(dimen);
				statusBarHeight = getResources().getDimensionPixelSize(i);
			} catch (Exception e) {
				FileLog.logException(e);
			}
		}
		return statusBarHeight;
	}
	
	/** 当前Photo是否被缩放过 **/
	public boolean isPhotoScaled(PhotoView view) {
		// Treats any scale within 0.0001 of 1 as not scaled; a null view reuses the last scale
		// read.
		if(view!=null){
			photoScale = view.getScale();
		}
		if (photoScale < 0.9999f || photoScale > 1.0001f) {
			return true;
		}
		return false;
	}
	
	@Override
	public void removeAllViews() {
		// Clears only canvasLayout, so tagContainer stays attached to this view.
		canvasLayout.removeAllViews();
	}
	
	private float getPiaTextMinWidth(String content){
		// Minimum bubble width: the text width at 12sp plus 29dp, the same as getPiaTextWidthRight
		// without its extra 8px.
		return TextWidthUtil.measureText(content, DensityUtils.sp2px(context, 12f))+DensityUtils.dip2px(context, 29f);
	}

	// 供同包的监听类调用私有方法
	static void accessClampStickerLayout(PiaCanvasView target, View view, PiaInfo info) {
		// These static helpers let listener classes in the same package reach this view's private
		// methods.
		target.clampStickerLayout(view, info);
	}

	static void accessRemoveLayoutListener(PiaCanvasView target, ViewTreeObserver observer, OnGlobalLayoutListener listener) {
		target.removeLayoutListener(observer, listener);
	}

	static void accessAddStickerView(PiaCanvasView target, PiaInfo info, boolean shade) {
		target.addStickerView(info, shade);
	}

	static void accessClampBubbleLayout(PiaCanvasView target, View view, PiaInfo info) {
		target.clampBubbleLayout(view, info);
	}

	static void accessRemoveLayoutListenerApi16(PiaCanvasView target, ViewTreeObserver observer, OnGlobalLayoutListener listener) {
		target.removeLayoutListenerApi16(observer, listener);
	}

	static void accessAddBubbleView(PiaCanvasView target, PiaInfo info, boolean shade) {
		target.addBubbleView(info, shade);
	}
	
	// 分批渲染标签
    Runnable refreshRunnable = new ViewRefreshRunnable(this);
}
