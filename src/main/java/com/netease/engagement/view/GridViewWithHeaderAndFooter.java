/*
 * Extends GridView so that header and footer views can sit above and below the adapter's items.
 * Each added view is wrapped in a HeaderFooterFrameLayout and an ItemHolder, and setAdapter puts
 * the caller's adapter inside a HeaderViewGridAdapter whenever any such holders exist. Column
 * count, column width, spacing and row height come from public getters or, on older platform
 * levels, from reflection, and onMeasure pushes the count and row height into the wrapper. Touch
 * handling caps vertical over-scroll by the last drag distance. updateVideoChild picks the item
 * nearest middleY and stores its texture and position, and startVideo then plays that item through
 * PlayerCenter, so it relies on updateVideoChild having run first.
 */
package com.netease.engagement.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.netease.common.log.FileLog;
import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.meida.view.VideoPlayerView;
import com.netease.idate.meida.view.VideoTexture;
import com.netease.idate.profile.adapter.UserDynamicAdapter;
import com.netease.service.protocol.meta.DynamicInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 支持添加Header和Footer的GridView
 * 
 */
public class GridViewWithHeaderAndFooter extends GridView {
	
	/**
	 * Every constructor runs initView and then initScroller after the framework constructor. The
	 * header and footer lists already exist at that point, because instance initializers run right
	 * after super().
	 */
	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		initScroller();
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initScroller();
	}

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
		initView();
		initScroller();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the shared player when the grid leaves the window. It also drops the cached
		// measuring view so that view is not handed back as a convert view after a reattach.
		stopMedia();
		measuredView = null;
	}
	
	final void stopMedia(){
		PlayerCenter.getInstance().stop();
	}
	
	private void initScroller(){
		scroller = new Scroller(getContext());
		// Sets a starting cap of 200 dp in pixels. The first touch event clamps it, so 600 px on a
		// density-3 screen becomes 180.
		maxOverScroll = (int) (200 * getContext().getResources().getDisplayMetrics().density);
	}
	
	private float touchStartY = 0;
	private Scroller scroller;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float y = ev.getY();
		final int action =ev.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			touchStartY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			 // On release the cap becomes the downward drag distance less 20 px. For example, down
			 // at 100 and up at 400 gives 280, which the clamp below cuts to 180; an upward drag
			 // gives a negative value that becomes 0.
			 maxOverScroll = (int)(ev.getY() - touchStartY - 20);
			 
			 break;
		}
		// The clamp runs on every event, not just on release, and any value above 200 becomes 180.
		if(maxOverScroll < 0){
			maxOverScroll = 0;
		}else if(maxOverScroll > 200){
			maxOverScroll = 180;
		}
		return super.dispatchTouchEvent(ev);
	}
	private boolean isScrolling = false;
	private int maxOverScroll;
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {		
		// Ignores the platform's vertical limit and passes the cap from dispatchTouchEvent
		// instead, so the allowed over-scroll depends on the last drag.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScroll, isTouchEvent);
	}
	
	/**
	 * 设置刷新回调接口
	 */
	public void setRefeshCallback(RefreshCallback callback) {
		refreshCallback = callback;
	}
	
	private void initView(){
		// Asks the shared player to check whether playback is allowed; startVideo later stops
		// early unless PlayerCenter reports it allowed.
		PlayerCenter.getInstance().checkAllowed(getContext());
		setOnScrollListener(new GridViewScrollListener(this));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){	
		// After the grid has measured itself, the resolved column count and row height are pushed
		// into the wrapper so it works with the current layout values.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		ListAdapter listAdpater = getAdapter();
		if(listAdpater != null && listAdpater instanceof HeaderViewGridAdapter){
			((HeaderViewGridAdapter)listAdpater).setNumColumns(getNumColumnsCompatible());
			((HeaderViewGridAdapter)listAdpater).setRowHeight(getRowHeight());
		}
		
	}

	/**
	 * Calls are ignored, so clipping cannot be changed through the standard setter;
	 * setClipChildrenSupper reaches the framework implementation.
	 */
	@Override
	public void setClipChildren(boolean clipChildren) {
	}
	
	public void setClipChildrenSupper(boolean clipChildren) {
		super.setClipChildren(clipChildren);
	}
	
	/**
	 * 添加HeaderView
	 * 
	 * @param v header view
	 */
	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	/**
	 * 添加HeaderView
	 * 
	 * @param v header view
	 * @param data 该HeaderView中绑定的数据
	 * @param isSelectable 该HeaderView是否可以被选中
	 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		// Accepts only a HeaderViewGridAdapter or no adapter at all. setAdapter wraps only when
		// headers or footers already exist, so when there are none, they must be added before the
		// first setAdapter.
		ListAdapter adapter = getAdapter();
		if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
			throw new IllegalStateException(
					"Cannot add header view to grid -- setAdapter has already been called.");
		}

		ViewGroup.LayoutParams lp = v.getLayoutParams();

		ItemHolder itemHolder = new ItemHolder();

		FrameLayout fl = new HeaderFooterFrameLayout(this, getContext());
		
		// Copies the existing width and height: the view gets FrameLayout params for its new
		// parent, and the container gets AbsListView params, the type grid children need. Without
		// params, both keep their defaults.
		if (lp != null) {
			v.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
			fl.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
		}

		fl.addView(v);
		itemHolder.view = v;
		itemHolder.viewContainer = fl;
		itemHolder.data = data;
		itemHolder.isSelectable = isSelectable;
		headerViews.add(itemHolder);

		// An installed wrapper is told to refresh; otherwise the new holder is picked up at the
		// next setAdapter.
		if (adapter != null) {
			((HeaderViewGridAdapter) adapter).notifyFixedViewsChanged();
		}
	}

	/**
	 * 添加Footer View
	 * @param v item view
	 */
	public void addFooterView(View v) {
		addFooterView(v, null, true);
	}

	/**
	 * 添加Footer View
	 * 
	 * @param v item view
	 * @param data 该Footer View中绑定的数据
	 * @param isSelectable 该foot view是否可以被选中
	 */
	public void addFooterView(View v, Object data, boolean isSelectable) {
		// Follows the same rules as addHeaderView, but the holder is appended to footerViews.
		ListAdapter adapter = getAdapter();
		if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
			throw new IllegalStateException(
					"Cannot add header view to grid -- setAdapter has already been called.");
		}

		ViewGroup.LayoutParams lp = v.getLayoutParams();

		ItemHolder itemHolder = new ItemHolder();

		FrameLayout fl = new HeaderFooterFrameLayout(this, getContext());
		
		if (lp != null) {
			v.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
			fl.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
		}

		fl.addView(v);
		itemHolder.view = v;
		itemHolder.viewContainer = fl;
		itemHolder.data = data;
		itemHolder.isSelectable = isSelectable;
		footerViews.add(itemHolder);
		
		if (adapter != null) {
			((HeaderViewGridAdapter) adapter).notifyFixedViewsChanged();
		}
	}
	
	/**
	 * 获取Header view的个数
	 */
	public int getHeaderViewCount() {
		return headerViews.size();
	}
	
	/**
	 * 获取footer view的个数
	 */
	public int getFooterViewCount() {
		return footerViews.size();
	}
	
	View currentVideoChild = null;
	
	public void scheduleVideoCheck() {
	    // Only the first call on an instance posts a VideoAutoPlayRunnable, because needsInit is
	    // never set back to true.
	    if (needsInit) {
	        postVideoCheck();
	        needsInit = false;
	    }
	}
	
	private void postVideoCheck() {
	    post(new VideoAutoPlayRunnable(this));
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public int getVerticalSpacing() {
		int verticalSpace = 0;
		try {
			// Before Jelly Bean there is no public getter, so the private GridView field is read
			// by reflection; any failure is logged and 0 is returned.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
				Field field = GridView.class.getDeclaredField("mVerticalSpacing");
				field.setAccessible(true);
				verticalSpace = field.getInt(this);
			}else{
				verticalSpace = super.getVerticalSpacing();
			}
		} catch (Exception e) {
			FileLog.logException(e);
		}
		return verticalSpace;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public int getHorizontalSpacing() {
		int horizontalSpace = 0;
		try {
			// Uses the same approach as getVerticalSpacing and returns 0 on failure.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
				Field field = GridView.class.getDeclaredField("mHorizontalSpacing");
				field.setAccessible(true);
				horizontalSpace = field.getInt(this);
			}else{
				horizontalSpace = super.getHorizontalSpacing();
			}
		} catch (Exception e) {
			FileLog.logException(e);
		}
		return horizontalSpace;
	}
	
	/**
	 * 非标准API
	 * 获取此gridview一行Item单元的高度，若高度未知或者是不定的，则返回-1
	 * 
	 * @return 行高
	 */
	public int getRowHeight() {
		// Keeps the first positive measurement; nothing in this class resets it, so later adapter
		// or layout changes reuse it.
		if (cachedRowHeight > 0) {
			return cachedRowHeight;
		}
		ListAdapter adapter = getAdapter();
		int columns = getNumColumnsCompatible();
		// Counts each header and footer as one full row of columns slots. With 2 headers, 1 footer
		// and 3 columns the adapter needs more than 9 items; otherwise there is no ordinary item
		// to measure and -1 is returned.
		if (adapter == null || adapter.getCount() <= (headerViews.size() + footerViews.size()) * columns) {
			return -1;
		}
		int columnWidth = getColumnWidthCompatible();
		// Position columns × header count is the first ordinary item, for example 6 for 2 headers
		// in 3 columns. measuredView is passed as the convert view so repeated measuring can reuse
		// it.
		View itemView = getAdapter().getView(columns * (headerViews.size()), measuredView, this);
		LayoutParams lp = (LayoutParams) itemView.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
			itemView.setLayoutParams(lp);
		}
		
		int widthMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, lp.width);
		// Width is exactly one column; height is UNSPECIFIED, so the item reports its natural
		// height.
		int heightMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
		itemView.measure(widthMeasureSpec, heightMeasureSpec);	
		measuredView = itemView;
		cachedRowHeight = itemView.getMeasuredHeight();
		return cachedRowHeight;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Keeps the unwrapped adapter for getOriginalAdapter. The public-photo flag is read only
		// here and later shifts the item index in startVideo.
		this.originalAdapter = adapter;
		if(adapter instanceof UserDynamicAdapter){
			isDynamicAdapter = ((UserDynamicAdapter)adapter).hasPublicPhotos();
		}
		if (headerViews.size() > 0 || footerViews.size() > 0) {
			HeaderViewGridAdapter hva2 = new HeaderViewGridAdapter(headerViews, footerViews, adapter);
			int numColumns = getNumColumnsCompatible();
			// A count of 1 or less is not passed to the wrapper here; onMeasure passes the
			// resolved count later.
			if (numColumns > 1) {
				hva2.setNumColumns(numColumns);
			}
			// getRowHeight runs before super.setAdapter, so it sees the previously set adapter and
			// gives -1 on the first call unless a height is already cached; onMeasure supplies the
			// measured value later.
			hva2.setRowHeight(getRowHeight());
			super.setAdapter(hva2);
		} else {
			super.setAdapter(adapter);
		}
	}
	
	private ListAdapter originalAdapter;
	public ListAdapter getOriginalAdapter(){
		return originalAdapter;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// Remembers the requested count so getNumColumnsCompatible has a fallback when reflection
		// fails.
		this.requestedNumColumns = numColumns;
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
			((HeaderViewGridAdapter) adapter).setNumColumns(numColumns);
		}
	}

	/*
	 * 在android 3.0以前使用反射机制获得mNumColumns的值
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private int getNumColumnsCompatible() {
		int numColumns = -1;
		// From Honeycomb on, the public getter is used. Before that, the private field is tried,
		// then the last requested count; with neither available, a RuntimeException asks for a
		// setNumColumns call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			numColumns = super.getNumColumns();
		} else {
			try {
				Field field = GridView.class.getDeclaredField("mNumColumns");
				field.setAccessible(true);
				numColumns = field.getInt(this);
			} catch (Exception e) {
				if (requestedNumColumns != -1) {
					numColumns = requestedNumColumns;
				} else {
					throw new RuntimeException("Can not determine the mNumColumns for this API platform, please call setNumColumns to set it.",
							e);
				}
			}
		}
		return numColumns;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private int getColumnWidthCompatible() {
		int columnWidth = -1;
		// Unlike the spacing getters, a reflection failure here is rethrown as a RuntimeException,
		// so getRowHeight fails instead of measuring with a default width.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			columnWidth= super.getColumnWidth();
		} else {
			try {
				Field field = GridView.class.getDeclaredField("mColumnWidth");
				field.setAccessible(true);
				columnWidth = field.getInt(this);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return columnWidth;
	}
	
	/**
	 * Holds video state shared by two methods: updateVideoChild picks the child, its VideoTexture
	 * and its position, and startVideo plays it.
	 */
	VideoTexture videoTexture;
	boolean needsVideoCheck;
	int position;
	int videoPosition;
	final void startVideo(){
		// Stops early when no texture was found, when PlayerCenter does not allow playback, or
		// when the grid's adapter is not a HeaderViewGridAdapter.
		if(videoTexture == null){
			FileLog.logVerbose("ControllerPullListView", "all  texture is null");
			return;
		}

		if(!PlayerCenter.getInstance().isAllowed()){
			return;
		}
		FileLog.logVerbose("ControllerPullListView", "callToStart");
		UserDynamicAdapter dynamicListAdapter = null;
		ListAdapter listAdapter = getAdapter();
		if(listAdapter instanceof HeaderViewGridAdapter){
			dynamicListAdapter = (UserDynamicAdapter) ((HeaderViewGridAdapter)listAdapter).getWrappedAdapter();
		}
		if(dynamicListAdapter == null){
			FileLog.logVerbose("ControllerPullListView", "dynamicListAdapter  is null");
			return;
		}
		// When the adapter reported public photos, videoPosition itself is decremented before the
		// lookup, and position clamps the result at 0; for example, 3 becomes 2.
		if(isDynamicAdapter){
			videoPosition -- ;
		}
		position = Math.max(0, videoPosition );
		final DynamicInfo dynamicInfo = dynamicListAdapter.getDynamicItem(position);
		// type 1 表示视频动态
		if(dynamicInfo != null && dynamicInfo.type == 1){
			// Binds the player view inside the media container of the child chosen by
			// updateVideoChild and hands it to the shared player together with the item's info.
			FrameLayout vlayout = (FrameLayout) ViewFinder.findView(currentVideoChild, R.id.dynamic_media_container);
			VideoPlayerView videoView = new VideoPlayerView(vlayout).bindViews(videoPosition);
			PlayerCenter.getInstance().switchVideo(true ,videoView, dynamicInfo, videoView);
		}else{
			FileLog.logVerbose("ControllerPullListView", "is not video");
		}
	}

	int middleY;
	/**
	 * Compares two measured edges with middleY to choose which child holds the video to play, then
	 * records that child, its texture and its item position.
	 */
	void updateVideoChild(AbsListView view, View topChild, View bottomChild){
		
		int bottomChildTop = 0;
		// Despite its name, topChildBottom comes from bottomChild: its bottom edge minus the
		// height below its sender layout and media container, which is where those two end inside
		// bottomChild.
		int topChildBottom = bottomChild == null ? 0 : bottomChild.getBottom();
		if(bottomChild != null){
			RelativeLayout tv_video = (RelativeLayout) bottomChild.findViewById(R.id.dynamic_sender_layout);
			FrameLayout container = (FrameLayout)bottomChild.findViewById(R.id.dynamic_media_container);
			if(tv_video != null && container != null){
				topChildBottom -= bottomChild.getHeight() - tv_video.getMeasuredHeight() - container.getMeasuredHeight();
			}
		}
		
		if(topChild != null){
			RelativeLayout tv_video = (RelativeLayout) topChild.findViewById(R.id.dynamic_sender_layout);
			// Despite its name, bottomChildTop comes from topChild: its top plus its sender layout
			// height, which is where its media begins.
			bottomChildTop = topChild.getTop() +  (tv_video == null ? 0 : tv_video.getMeasuredHeight());
		}
		
		FileLog.logVerbose("ControllerPullListView", "ControllerPullListView  bottomChild top:"+bottomChildTop+"   topChild bottom:"+topChildBottom+"   middle："+middleY);
		// offset turns visible positions into item positions. With 1 header it is 0, so a first
		// visible position of 5 gives target 4 for bottomChild or 5 for topChild.
		int offset = getHeaderViewCount()  - 1;
		int targetPosition;
		// Example with middleY 800: topChildBottom 700 fails this test and bottomChildTop 900
		// fails the next. Both distances are then 100, and topChild wins because only a strictly
		// larger distance selects bottomChild.
		if(topChildBottom >= middleY){
			targetPosition =  Math.max(0, getFirstVisiblePosition()-1 - offset);
			currentVideoChild = bottomChild;
		}else if(bottomChildTop <= middleY){
			targetPosition =  Math.max(0, getFirstVisiblePosition()- offset);
			// Without a topChild, bottomChild is recorded and the method returns before
			// needsVideoCheck, videoTexture and videoPosition are touched.
			if(topChild == null){
				currentVideoChild = bottomChild;
				return ;
			}
			currentVideoChild = topChild;
		}else{
			if(Math.abs((bottomChildTop  - middleY)) > Math.abs(topChildBottom - middleY)){
				targetPosition =  Math.max(0, getFirstVisiblePosition()-1 - offset);
				currentVideoChild = bottomChild;
			}else{
				targetPosition =  Math.max(0, getFirstVisiblePosition()- offset);
				currentVideoChild = topChild;
			}
		}
		
		needsVideoCheck = true;
		if(currentVideoChild == null){
			FileLog.logVerbose("ControllerPullListView", "cannot find child");
		}else{
			// videoTexture is replaced even when the lookup gives null, which makes startVideo
			// stop early; videoPosition changes only when a texture is found.
			videoTexture = (VideoTexture) currentVideoChild.findViewById(R.id.dynamic_media_video);
			if(videoTexture != null){
				videoPosition =  targetPosition;
			}
		}
	}

	private ArrayList<ItemHolder> headerViews;
	private ArrayList<ItemHolder> footerViews;
	private boolean isDynamicAdapter;
	private View measuredView = null;
	private int cachedRowHeight = -1;
	private boolean needsInit = true;
	private int requestedNumColumns = -1;
	{
		// Creates both lists before any constructor body runs, so the header and footer methods
		// always find them.
		headerViews = new ArrayList<ItemHolder>();
		footerViews = new ArrayList<ItemHolder>();
	}

	RefreshCallback refreshCallback = null;
}
