/*
 * Builds an unlock panel from an inflated layout with left and right sides, a middle gift icon, a
 * coin price, a send-gift caption and a praise tip. Callers fill it with setCoin, updatePraiseTip
 * and updateUnlockState. startUnlockAnimation marks the view unlocked and starts the coin set on
 * the send-gift layout and the fade-out on the gift icon. All animations are built once in
 * initView, after offsetPx and halfScreenWidth are set, because their distances are read at
 * construction. Listeners that receive this view are attached to the coin set, rotate, scale-in
 * and slide-right animations.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.service.util.DialogHelper;

public class UnLockView extends LinearLayout {
	private Context context;
	View leftView;
	View rightView;
	RelativeLayout middleLayout;
	ImageView middleRound;
	ImageView giftIcon;
	LinearLayout coinLayout;
	private TextView coinText;
	LinearLayout sendGiftLayout;
	private TextView sendGiftText;
	TextView praiseTipText;
	private AnimationSet coinAnimSet;
	private TranslateAnimation translateUp;
	private ScaleAnimation scaleDown;
	private AlphaAnimation fadeIn;
	private AlphaAnimation fadeOut;
	ScaleAnimation scaleIn;
	RotateAnimation rotateAnim;
	TranslateAnimation slideLeft;
	TranslateAnimation slideRight;
	private float halfScreenWidth;
	/**
	 * Starts at 32 and is replaced in initView by DialogHelper.dpToPx's result before translateUp
	 * reads it.
	 */
	private int offsetPx = 32;
	/**
	 * Only startUnlockAnimation sets this in the shown code, and nothing here sets it back to
	 * false.
	 */
	public boolean unlocked = false;

	public UnLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public UnLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public UnLockView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.view_unlock_layout, this, true);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		leftView = layout.findViewById(R.id.left);
		rightView = layout.findViewById(R.id.right);
		middleLayout = (RelativeLayout) layout.findViewById(R.id.middle_layout);
		middleRound = (ImageView) layout.findViewById(R.id.middle_round);
		giftIcon = (ImageView) layout.findViewById(R.id.gift_icon);
		coinLayout = (LinearLayout) layout.findViewById(R.id.txt_coin_layout);
		coinText = (TextView) layout.findViewById(R.id.txt_coin);
		sendGiftLayout = (LinearLayout) layout
				.findViewById(R.id.txt_send_gift_layout);
		sendGiftText = (TextView) layout.findViewById(R.id.txt_send_gift);
		praiseTipText = (TextView) layout.findViewById(R.id.txt_praise_tip);
		// These two lines must run before initAnimations, or translateUp and the slides would be
		// built with 32 and 0.
		offsetPx = DialogHelper.dpToPx(this.context, offsetPx);
		// The width is halved as an int before widening to float, so a width of 1081 gives 540,
		// not 540.5.
		halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
		initAnimations();
	}

	public void setCoin(int coin) {
		this.coinText.setText(String.format(
				context.getResources().getString(R.string.coin_unit), coin));
	}

	public void updatePraiseTip(long praise_count, long photo_count) {
		// The tip hides only when both counts are zero or negative; 0 praises with 3 photos still
		// shows it.
		if (praise_count <= 0L && photo_count <= 0L) {
			// 都为0时，不显示
			praiseTipText.setVisibility(View.GONE);
		} else {
			praiseTipText.setVisibility(View.VISIBLE);
			praiseTipText
					.setText(String
							.format(context.getResources().getString(
									R.string.praise_photo_tip), praise_count,
									photo_count));
		}
	}

	public void updateUnlockState(int type, int vipFreeCount, int giftId,
			int src) {
		// Type 2 sets the key drawable as background and hides the coin. Type 3 picks the caption
		// from src, where 2 chooses the video text. Any other type changes nothing, and no branch
		// shows coinLayout again once hidden.
		switch (type) {
		case 2:
			ViewCompat.setBackground(giftIcon, context.getResources().getDrawable(
					R.drawable.icon_guide_key));
			sendGiftText.setText(String.format(context.getResources()
					.getString(R.string.vip_times), vipFreeCount));
			coinLayout.setVisibility(View.GONE);
			break;
		case 3:
			if (src == 2) {
				sendGiftText.setText(getResources().getString(
						R.string.send_to_unlock_video));
			} else {
				sendGiftText.setText(getResources().getString(
						R.string.send_to_unlock));
			}
			// The key image is set before GiftImageLoader.loadGiftIcon is called for giftId.
			giftIcon.setImageResource(R.drawable.icon_key_for_gift);
			GiftImageLoader.loadGiftIcon(giftId, giftIcon);
			break;
		default:
			break;
		}
	}

	public void startUnlockAnimation() {
		unlocked = true;
		coinLayout.setVisibility(View.GONE);
		praiseTipText.setVisibility(View.GONE);
		// The caption is emptied rather than hidden, so sendGiftLayout stays visible while
		// coinAnimSet plays on it.
		sendGiftText.setText("");
		sendGiftLayout.startAnimation(coinAnimSet);
		giftIcon.startAnimation(fadeOut);
	}

	private void initAnimations() {
		// Passing true makes the children share the set's linear interpolator. The set's duration
		// of 300 ms then applies to all three, so the layout moves up 2 * offsetPx, halves around
		// its center and fades from 0.3 to 1 together.
		coinAnimSet = new AnimationSet(true);
		coinAnimSet.setInterpolator(new LinearInterpolator());
		translateUp = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -2 * offsetPx);
		fadeIn = new AlphaAnimation(0.3f, 1);
		scaleDown = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		coinAnimSet.addAnimation(translateUp);
		coinAnimSet.addAnimation(scaleDown);
		coinAnimSet.addAnimation(fadeIn);
		coinAnimSet.setDuration(300);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(300);
		// Fill-after keeps the gift icon at alpha 0 once the 300 ms fade ends.
		fadeOut.setFillAfter(true);
		coinAnimSet.setAnimationListener(new AnimSetEndListener(this));
		// rotateAnim, scaleIn, slideLeft and slideRight are package-visible and are not started
		// anywhere in this code.
		rotateAnim = new RotateAnimation(0f, 90f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(300);
		rotateAnim.setAnimationListener(new RotateEndListener(this));
		scaleIn = new ScaleAnimation(0f, 1f, 0f, 1f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleIn.setDuration(300);
		scaleIn.setAnimationListener(new ScaleInEndListener(this));
		// Each slide moves by halfScreenWidth, so on a 1080 px wide screen that is 540 px left or
		// right. Fill-after holds the side views at that end position.
		slideLeft = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, -halfScreenWidth,
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
		slideLeft.setDuration(300);
		slideLeft.setFillAfter(true);
		slideRight = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, halfScreenWidth,
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
		slideRight.setDuration(300);
		slideRight.setFillAfter(true);
		slideRight.setAnimationListener(new SlideRightEndListener(this));
	}
}
