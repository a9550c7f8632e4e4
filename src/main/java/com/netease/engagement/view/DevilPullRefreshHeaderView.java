/*
 * Animates a pull-to-refresh header image and positions it from the reported pull state and
 * offset. While pulling, a face frame is chosen by offset band and then shake frames follow.
 * During a refresh the header shrinks back with reversed face frames before a looping refresh
 * animation starts. The refreshing flag links startRefreshAnimation and stopRefreshAnimation so
 * the animation is started only once per refresh.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.service.helper.ScreenUtils;

public class DevilPullRefreshHeaderView extends ImageView {
	private static final int marginPx = DisplayUtils.dip2px(3.0F);
	private static final int headerHeightPx = DisplayUtils.dip2px(65.0F);
	/**
	 * With a 195 px header these work out to 89 px for the face band and 127 px for the shake
	 * band.
	 */
	private static final int faceThresholdPx = (int) (headerHeightPx * 0.458);
	private static final int shakeThresholdPx = (int) (headerHeightPx * 0.656);
	private static final int[] shakeFrames = { R.drawable.v2_refresh_shake_1, R.drawable.v2_refresh_shake_2,
			R.drawable.v2_refresh_shake_3, R.drawable.v2_refresh_shake_4 };
	private static final int[] faceFrames = { R.drawable.v2_refresh_face_1, R.drawable.v2_refresh_face_2,
			R.drawable.v2_refresh_face_3 };

	private int screenWidth;
	/**
	 * Offset recorded during the last pull; updateRefreshing uses it to map the shrinking offset
	 * back onto face frames.
	 */
	private int pullOffset = 0;
	private AnimationDrawable animation;
	private boolean  refreshing = false;

	public DevilPullRefreshHeaderView(Context context) {
		super(context);
		init();
	}

	public DevilPullRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DevilPullRefreshHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		screenWidth = ScreenUtils.getScreenWidth(getContext());
	}

	/**
	 * Both refresh states go to updateRefreshing, RESET goes to resetHeader, and every other state
	 * is treated as an ongoing pull.
	 */
	public void onPullChanged(com.handmark.pulltorefresh.library.PullToRefreshBase.State state, int offset) {
		switch (state) {
		case REFRESHING:
		case MANUAL_REFRESHING:
			updateRefreshing(state, offset);
			break;
		case RESET:
			resetHeader(offset);
			break;
		default:
			updatePull(offset);
			break;
		}
	}
	
	public void onPullDurationChanged(long duration){
		
	}

	private void updatePull(int offset) {
		pullOffset = offset;
		stopRefreshAnimation();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.height = headerHeightPx;
		// The header slides down with the offset, but its bottom margin never rises above
		// -marginPx.
		params.bottomMargin = Math.min(-marginPx, offset - params.height - marginPx);
		if (offset < faceThresholdPx) 
			setImageResource(R.drawable.v2_refresh_face_1);
		else if (offset < shakeThresholdPx) {
			// With thresholds 89 and 127, faceSpace is 12, so offset 110 gives band 1, while
			// offset 126 gives 3, which is capped to the last face.
			int faceSpace = (int) ((shakeThresholdPx - faceThresholdPx) * 1.0/ faceFrames.length);
			int position = Math.min(faceFrames.length - 1, (offset - faceThresholdPx) / faceSpace);
			setImageResource(faceFrames[position]);
		}
		else {
			// Past the shake threshold the frame cycles with each pixel of offset; offset 130
			// gives 130 % 4 = 2.
			int shakePosition = offset % (shakeFrames.length);
			setImageResource(shakeFrames[shakePosition]);
		}
		setLayoutParams(params);
	}

	private void resetHeader(int offset) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.height = headerHeightPx;
		params.bottomMargin = offset - params.height - marginPx;
		setLayoutParams(params);
		stopRefreshAnimation();
	}

	private void updateRefreshing(com.handmark.pulltorefresh.library.PullToRefreshBase.State state, int offset) {
		// An automatic refresh that is not yet animating shrinks the header along with the offset;
		// a manual refresh or a running animation keeps the fixed height.
		if(!refreshing && state != com.handmark.pulltorefresh.library.PullToRefreshBase.State.MANUAL_REFRESHING) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
			params.height = offset - marginPx * 2;
			params.bottomMargin = marginPx;
			setLayoutParams(params);
			// With pullOffset 300, header 195 and margin 9, faceSpace is (300 - 213) / 3 = 29. At
			// offset 250, position 2 - 50/29 = 1 selects face 2. At 213 or below the animation
			// starts.
			int faceSpace = Math.max(1, (int) ((pullOffset - headerHeightPx - marginPx * 2) * 1.0 / faceFrames.length));
			int position = Math.min(Math.max(0, faceFrames.length - 1 - (pullOffset - offset) / faceSpace), faceFrames.length - 1);
			setImageResource(faceFrames[position]);
			if(offset <= headerHeightPx + marginPx * 2 && !refreshing)
				startRefreshAnimation();
		}
		else {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
			params.height = headerHeightPx;
			params.bottomMargin = offset - params.height - marginPx;
			setLayoutParams(params);
			if (!refreshing)
				startRefreshAnimation();
		}
	}

	public void startRefreshAnimation() {
		// refreshing is set true even if the drawable is not an AnimationDrawable, so later
		// refresh updates do not try again.
		setImageResource(R.drawable.pull_refreshing);
		if (getDrawable() instanceof AnimationDrawable) {
			animation = (AnimationDrawable) getDrawable();
			if (!animation.isRunning())
				animation.start();
		}
		refreshing = true;
	}

	/**
	 * Also called on every pull update, which clears refreshing so the next refresh starts a fresh
	 * animation.
	 */
	public void stopRefreshAnimation() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
		refreshing = false;
	}
}
