/*
 * Shows a user's portrait enlarged. start passes the portrait URL and sex, then picks the enter
 * animation by sex: 0 gets scale_in and any other value gets scale_in_man. finish picks the
 * matching exit animation the same way. onCreate reads the extras, inflates the layout and calls
 * initViews. initViews links the loading image view to its circle progress and its touch and image
 * listeners, shows a placeholder and loads the URL through the memory cache. The two
 * package-visible factories build scale animations pivoted on the view's centre.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.netease.common.cache.CacheMode;
import com.netease.date.R;
import com.netease.engagement.widget.CircleProgress;
import com.netease.engagement.widget.LoadingImageView;

public class ActivityProfileExplore extends BaseActivity {

	private String portraitUrl;
	private int sex;

	LoadingImageView portraitView;
	CircleProgress circleProgress;
	LinearLayout coverLayout;

	public static void start(Context context, String portraitUrl, int sex) {
		Intent intent = new Intent(context, ActivityProfileExplore.class);
		intent.putExtra("portrait_url_192", portraitUrl);
		intent.putExtra("sex", sex);
		context.startActivity(intent);
		// context must be an Activity here, or the cast fails. Calling overridePendingTransition
		// right after startActivity applies the animation to this launch.
		if (sex == 0) {
			((Activity) context).overridePendingTransition(R.anim.scale_in, R.anim.keep_still);
		} else {
			((Activity) context).overridePendingTransition(R.anim.scale_in_man, R.anim.keep_still);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		Bundle bundle = getIntent().getExtras();
		// Without extras, portraitUrl stays null and sex stays 0, so finish uses scale_out.
		if (bundle != null) {
			portraitUrl = bundle.getString("portrait_url_192");
			sex = bundle.getInt("sex");
		}
		setContentView(R.layout.activity_profile_explore);
		initViews();
	}

	private void initViews() {
		portraitView = (LoadingImageView) findViewById(R.id.portrait_192);
		circleProgress = (CircleProgress) findViewById(R.id.progress_bar);
		portraitView.setCircleProgress(circleProgress);
		portraitView.setOnTouchListener(new PortraitTouchListener(this));
		coverLayout = (LinearLayout) findViewById(R.id.cover_layout);
		portraitView.setUiGetImageListener(new PortraitImageListener(this));
		// The placeholder stays visible until loadImage delivers the portrait.
		portraitView.setImageDrawable(getResources().getDrawable(R.drawable.bg_portrait_ai_200));
		portraitView.loadImage(portraitUrl, CacheMode.MemCache);
	}

	@Override
	public void finish() {
		super.finish();
		if (sex == 0) {
			// The 0 means the screen underneath gets no enter animation; only this screen animates
			// out.
			overridePendingTransition(0, R.anim.scale_out);
		} else {
			overridePendingTransition(0, R.anim.scale_out_man);
		}
	}

	final ScaleAnimation createScaleOutAnimation() {
		// Shrinks from full size to nothing around the centre (pivot 0.5 of the view's own width
		// and height) over 300 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);
		return scaleAnimation;
	}

	final ScaleAnimation createScaleInAnimation() {
		// Grows from nothing to full size around the same centre pivot, over a shorter 100 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(100);
		return scaleAnimation;
	}
}
