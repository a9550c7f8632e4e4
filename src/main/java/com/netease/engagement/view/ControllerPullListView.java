/*
 * Picks which feed row should play video and drives a shared PlayerCenter player from this
 * pull-to-refresh list. Every constructor checks whether playback is allowed and installs a scroll
 * listener. On the first window focus a play check is posted to the view's queue. selectVideoChild
 * and checkFirstPlay choose a candidate row by comparing its media edges with middleY, and they
 * record its adapter index and texture. startVideoPlayback then binds a player to that row and
 * remembers it as playingView. checkVideoVisibility pauses or resumes that row while either scroll
 * flag is set.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.netease.common.log.FileLog;
import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.idate.dynamic.adapter.DynamicAdapter;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.meida.PlayerHolder;
import com.netease.idate.meida.view.VideoPlayerView;
import com.netease.idate.meida.view.VideoTexture;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.share.sticker.util.DisplayInfo;

public class ControllerPullListView extends PullListView{
	private final PlayerHolder mediaController = new PlayerHolder(new PullListViewListener(this));
	/**
	 * Adapter data index of the candidate row, derived from the first visible position minus
	 * header views and clamped at 0; it is only updated when the candidate row holds a video
	 * texture.
	 */
	int videoPosition;
	int dataIndex;
	boolean childSelected;
	/**
	 * Row last handed to the player by startVideoPlayback; checkVideoVisibility measures its
	 * position.
	 */
	private View playingView;
	/**
	 * Row chosen by selectVideoChild or checkFirstPlay; it becomes playingView only when playback
	 * actually starts.
	 */
	private View candidateView;
	/**
	 * Vertical line that row edges are compared against; this class reads it but never assigns it.
	 */
	int middleY;
	private VideoTexture videoTexture;
	/**
	 * Either flag enables checkVideoVisibility; pauseVideo clears only scrollCheck and resumeVideo
	 * clears only unexpandScrollCheck.
	 */
	private boolean scrollCheck, unexpandScrollCheck;
	private boolean firstWindowFocus = true;
	
	public ControllerPullListView(Context context) {
		super(context);
		initVideoPlayer();
	}

	public ControllerPullListView(Context context,
			com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode, com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
		initVideoPlayer();
	}

	public ControllerPullListView(Context context,
			com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode) {
		super(context, mode);
		initVideoPlayer();
	}

	public ControllerPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoPlayer();
	}

	/**
	 * Called by every constructor, so the allowed check and the scroll listener are in place
	 * before any scrolling happens.
	 */
	public void initVideoPlayer(){
		PlayerCenter.getInstance().checkAllowed(getContext());
		registerScrollListener();
	}
	
	public void registerScrollListener(){
		this.setOnScrollListener(new PullListScrollListener(this));
	}
	
	final void releasePlayer(){
		PlayerCenter.getInstance().stop();
	}
	
	private void pauseVideo(){
		FileLog.logVerbose("ControllerPullListView", "callToLastPause");
		PlayerCenter.getInstance().pause();
		scrollCheck = false;
	}
	
	private void resumeVideo(){
		FileLog.logVerbose("ControllerPullListView", "callToRestart");
		PlayerCenter.getInstance().resume();
		unexpandScrollCheck = false;
	}
	
	/**
	 * Needs a texture from an earlier selectVideoChild or checkFirstPlay, plus candidateView and
	 * videoPosition from that same selection.
	 */
	final void startVideoPlayback(){
		if(null == videoTexture){
			FileLog.logVerbose("ControllerPullListView", "all  texture is null");
			return;
		}
		if(!PlayerCenter.getInstance().isAllowed()){
			return;
		}
		FileLog.logVerbose("ControllerPullListView", "callToStart");
		// The list may wrap the feed adapter in a HeaderViewListAdapter when header views are
		// present, so it is unwrapped before lookup.
		ListAdapter listAdapter = getRefreshableView().getAdapter();
		DynamicAdapter dynamicListAdapter = null;
		if(listAdapter instanceof DynamicAdapter){
			dynamicListAdapter = (DynamicAdapter) listAdapter;
		}
		else if(listAdapter instanceof HeaderViewListAdapter){
			dynamicListAdapter = (DynamicAdapter) ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
		}
		if(dynamicListAdapter == null){
			FileLog.logVerbose("ControllerPullListView", "dynamicListAdapter  is null");
			return;
		}
		dataIndex = Math.max(0, videoPosition);
		DynamicInfo info = dynamicListAdapter.getDynamic(dataIndex);
		// Only entries of type 1 get a player; any other entry leaves playingView unchanged.
		if(info != null && info.type == 1){
			PlayerCenter.getInstance().setCurrentVideoPosition(info.id);
			FrameLayout contentContainer = ViewFinder.findView(candidateView, R.id.dynamic_media_container);
			VideoPlayerView playerView = new VideoPlayerView(contentContainer).bindViews(videoPosition);
			PlayerCenter.getInstance().switchVideo(true, playerView, info, playerView);
			// Recorded only after switchVideo, so visibility checks always measure the row that
			// was started.
			playingView = candidateView;
		}
		else{
			FileLog.logVerbose("ControllerPullListView", "is not video");
		}	
	}
	
	/**
	 * Chooses between the top and bottom visible rows by measuring each row's media area against
	 * middleY, then stores the winner's texture and adapter index.
	 */
	void selectVideoChild(final AbsListView view, View bottomChild, View topChild){
		int bottomChildTop = 0;
		int topChildBottom = 0;
		
		RelativeLayout senderLayout = (RelativeLayout) topChild.findViewById(R.id.dynamic_sender_layout);
		FrameLayout frame = (FrameLayout) topChild.findViewById(R.id.dynamic_media_container);
		if(senderLayout != null && frame != null){
			// bottom of the top child without the part below sender and media
			topChildBottom = topChild.getBottom() - (topChild.getHeight() - senderLayout.getMeasuredHeight() - frame.getMeasuredHeight());
		}
		else{
			topChildBottom = topChild.getBottom();
		}
		if(bottomChild != null){
			senderLayout = (RelativeLayout) bottomChild.findViewById(R.id.dynamic_sender_layout);
			bottomChildTop = bottomChild.getTop() + (senderLayout == null ? 0 : senderLayout.getMeasuredHeight());
		}
		FileLog.logVerbose("ControllerPullListView", "ControllerPullListView"+ "  bottomChild top" + ":" + bottomChildTop + "   topChild bottom:" + topChildBottom + "   middle：" + middleY);
		// One less than the header view count, so the top-row index firstVisible - 1 - headerCount
		// is firstVisible minus the number of headers.
		int headerCount = getRefreshableView().getHeaderViewsCount() - 1;
		int position;
		// The top row wins outright while its media still reaches the line; the bottom row wins
		// once its media begins at or above the line; otherwise the nearer edge wins.
		if(topChildBottom >= middleY){
			position = Math.max(0, getRefreshableView().getFirstVisiblePosition() - 1 - headerCount);
			candidateView = topChild;
		}
		else if(bottomChildTop <= middleY){
			position = Math.max(0, getRefreshableView().getFirstVisiblePosition() - headerCount);
			// With no bottom row the top row becomes the candidate, but the method returns early,
			// so childSelected, videoTexture and videoPosition keep their old values.
			if(bottomChild == null){
				candidateView = topChild;
				return;
			}else {
				candidateView = bottomChild;
			}
		}
		else{
			// With middleY 500, a top edge of 420 and a bottom edge of 560, the distances are 80
			// and 60, so the bottom row is chosen; a tie also goes to the bottom row.
			if(Math.abs(bottomChildTop - middleY) > Math.abs(topChildBottom - middleY)){
				position = Math.max(0, getRefreshableView().getFirstVisiblePosition() - 1 - headerCount);
				candidateView = topChild;
			}
			else{
				position = Math.max(0, getRefreshableView().getFirstVisiblePosition() - headerCount);
				candidateView = bottomChild;
			}
		}
		childSelected = true;
		if(candidateView == null){
			FileLog.logVerbose("ControllerPullListView", "cannot find child");
			return;
	   }
		// Stored even when null, and a null value makes startVideoPlayback return early.
		videoTexture = (VideoTexture) candidateView.findViewById(R.id.dynamic_media_video);
		if(videoTexture != null){
			videoPosition = position;
		}
	}
   
   public void schedulePlayCheck() {
		post(new PullListRefreshRunnable(this));
	}
   
   /**
    * Used before any scroll has made a selection: it takes the first row after the headers as the
    * candidate and starts it if its media begins above middleY.
    */
   final void checkFirstPlay() {
		if(null == videoTexture){
			candidateView = getRefreshableView().getChildAt(getRefreshableView().getHeaderViewsCount());
			if(candidateView == null)
				return;
			videoTexture = (VideoTexture) getRefreshableView().getChildAt(getRefreshableView().getHeaderViewsCount()).findViewById(R.id.dynamic_media_video);
			// Here the index is firstVisible - 1 - headers, clamped at 0.
			videoPosition = Math.max(0, getRefreshableView().getFirstVisiblePosition() - 1 - getRefreshableView().getHeaderViewsCount());
		}
		int bottomChildTop = 0; 
		RelativeLayout senderLayout = (RelativeLayout) candidateView.findViewById(R.id.dynamic_sender_layout);
		bottomChildTop = candidateView.getTop() + (senderLayout == null ? 0 : senderLayout.getMeasuredHeight());
		FileLog.logVerbose("ControllerPullListView", "ControllerPullListView"+ "   firstPlay bottomChild top" + ":" + bottomChildTop);
		if(bottomChildTop < middleY){
			startVideoPlayback();
		}
	}
   /**
    * Pauses when the playing row's media top (row top plus sender height) is at or above 0. For
    * example, with a top of -50 and a sender of 30, the value is -20, so it pauses. It also pauses
    * when less than half the texture fits below that point on screen. With a screen height of
    * 1920, a media top of 1600 and a texture of 800, only 320 remains, which is under 400, so it
    * pauses. Otherwise it resumes.
    */
   final void checkVideoVisibility(){
	   if((scrollCheck || unexpandScrollCheck) && playingView != null){
				VideoTexture texture = (VideoTexture) playingView.findViewById(R.id.dynamic_media_video);
				int visibleHeight = 0;
				// If the row no longer holds a texture, both flags are cleared so later calls do
				// nothing until a flag is set again.
				if(texture == null){
					scrollCheck = false;
					unexpandScrollCheck = false;
					return;
				}
				RelativeLayout senderLayout = (RelativeLayout) playingView.findViewById(R.id.dynamic_sender_layout);
				if(senderLayout == null){
					visibleHeight = playingView.getTop();
				}
				else{
					visibleHeight = playingView.getTop() + senderLayout.getMeasuredHeight();
				}
				
				if(visibleHeight <= 0){
					pauseVideo();
				}
				else{
					if(DisplayInfo.screenHeight - visibleHeight < texture.getMeasuredHeight() / 2){
						pauseVideo();
					}
					else {
						resumeVideo();
					}
				}
			}
   }
   
   public void setScrollCheck(boolean scrollCheck){
	   this.scrollCheck = scrollCheck;
   }
   
   public void setmCheckUnexpandScroll(boolean mCheckUnexpandScroll){
	 this.unexpandScrollCheck = mCheckUnexpandScroll;
   }
   
   @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the shared player when the list leaves the window, so playback does not continue
		// with no visible list.
		releasePlayer();
	}
   
   @Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Only the first focus gain schedules the play check; later focus changes leave playback
		// alone.
		if(firstWindowFocus){
			schedulePlayCheck();
			firstWindowFocus = false;
		}
	}
}
