/*
 * Shows a profile portrait enlarged, growing out of the thumbnail's screen rectangle and shrinking
 * back into it on close. A cached-miss thumbnail or a placeholder is shown while the full image
 * loads through ImageLoader with a callback. finish is overridden to play the zoom-out first, and
 * the real close happens in finishAfterZoomOut. Several fields are package-private so the listener
 * and callback classes in this package can reach the views.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.common.storage.CacheStorage;
import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.idate.album.viewer.view.animator.PhotoTransitionAnimator;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.loadimage.ImageLoader;

/**
 * 个人页用来显示大图的activity
 */
public class ActivityProfileExplore extends ActivityEngagementBase {
	private String portraitUrl;
	private int sex;
	ImageView portraitView;
	private ImageView thumbnailView;
	CircleProgress progressBar; //进度条
	private String thumbnailUrl;
	private Rect position;
	PhotoTransitionAnimator animator = null;
	LinearLayout coverLayout;

	public static void start(Context from, String portraitUrl, int sex, String thumbnailUrl, Rect thumbnailRect) {
		Intent intent = new Intent(from, ActivityProfileExplore.class);
		intent.putExtra("portrait_url_192", portraitUrl);
		intent.putExtra("sex", sex);
		intent.putExtra("extra_thumbnail_url", thumbnailUrl);
		intent.putExtra("extra_position", thumbnailRect);
		from.startActivity(intent);
		// The caller is cast to Activity, so a non-Activity context throws ClassCastException; sex
		// 0 picks scale_in and any other value scale_in_man.
		if(sex==0) {
		    ((Activity)from).overridePendingTransition(R.anim.scale_in, R.anim.keep_still);
		}else{
		    ((Activity)from).overridePendingTransition(R.anim.scale_in_man, R.anim.keep_still);			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears the default entry animation, so only the zoom-in from PhotoTransitionAnimator is
		// seen.
		overridePendingTransition(0,0);
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			portraitUrl = bundle.getString("portrait_url_192");
			sex = bundle.getInt("sex");
			thumbnailUrl = bundle.getString("extra_thumbnail_url");
			position = (Rect) bundle.getParcelable("extra_position");
		}
		
		setContentView(R.layout.activity_profile_explore);
		initViews();
		initAnimator();
	}


	private void initAnimator() {
		// Without a thumbnail rectangle, a zero-size rectangle at the screen centre is used; on a
		// 1080x1920 screen that is (540, 960, 540, 960).
		if(position == null){
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int x = metrics.widthPixels / 2;
			int y = metrics.heightPixels / 2;
			position = new Rect(x, y, x, y);
		}
		
		animator = new PhotoTransitionAnimator(findViewById(R.id.mViewRoot), findViewById(R.id.mViewContent));
		animator.zoomIn(position);
	}


	private void initViews() {
		portraitView = (ImageView) findViewById(R.id.portrait_192);
		thumbnailView = (ImageView) findViewById(R.id.mLoadingImageViewThumbnail);
		progressBar =(CircleProgress)findViewById(R.id.progress_bar);//进度条
		portraitView.setOnTouchListener(new ProfileExploreTouchListener(this));
		coverLayout = (LinearLayout) findViewById(R.id.cover_layout);
		// The thumbnail is shown only when one is given and the full portrait is not yet cached;
		// otherwise a placeholder fills the view until the load finishes.
		if (!TextUtils.isEmpty(thumbnailUrl) && !CacheStorage.getCacheEntry(portraitUrl).isCached()) {
			ImageLoader.load(thumbnailView, thumbnailUrl);
		} else {
			portraitView.setImageDrawable(getResources().getDrawable(R.drawable.bg_portrait_ai_200));
		}
		
		ImageLoader.loadWithListener(portraitView, portraitUrl, new ExploreImageLoadCallback(this));
	}

	@Override
	public void finish() {
		// Closing is deferred: the zoom-out runs back into the original rectangle and its listener
		// gets this activity for the final close.
		animator.zoomOut(position, new ExploreAnimatorListener(this));
	}

	/** Closes the screen once the zoom-out has ended. */
	final void finishAfterZoomOut() {
		// The only path in this class that reaches the platform finish, since finish itself only
		// starts the zoom-out.
		super.finish();
	}

	final ScaleAnimation createShrinkAnimation() {
		// Scales both axes from 1 to 0 about the view's centre, since the pivot is 0.5 relative to
		// self.
		ScaleAnimation animation = new ScaleAnimation(
			1.0f, 0.0f, 1.0f,
			0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		return animation;
	}

	final ScaleAnimation createGrowAnimation() {
		// The reverse of the shrink, from 0 to full size about the centre over the same 500 ms.
		ScaleAnimation animation = new ScaleAnimation(
			0.0f, 1.0f, 0.0f,
			1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		return animation;
	}
}
