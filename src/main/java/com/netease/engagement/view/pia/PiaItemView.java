/*
 * Tag item that shows a PiaInfo's text in a label sized to the measured text, and loops a black
 * and a white animation on two images. loadAnimations must run before either play method, because
 * those use blackAnim and whiteAnim directly. Each play attaches a new listener, and the restart
 * tasks in this package start the other animation when one finishes. setData refreshes the view,
 * which stops the loop and marks the item shown.
 */
package com.netease.engagement.view.pia;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PiaInfo;

public class PiaItemView extends TagItemBase {
	
	protected ImageView leftImage;
	protected ImageView iconImage;
	protected String text;
	protected TextView contentText;
	protected RelativeLayout bubbleLayout;
	protected Context context;
	
	public ImageView blackImage;
	protected ImageView tipImage;
	public ImageView closeImage;
	public Animation blackAnim;
	public Animation whiteAnim;
	
	/**
	 * Set by markShown and cleared by clearAnimations.
	 */
	public boolean shown = false;
	/**
	 * Bound to the looper of the thread that constructs the view.
	 */
	Handler handler = new Handler();
	
	private PiaItemView self;
	
	protected LinearLayout container;
	
	public PiaItemView(Context ctx) {
		this(ctx, null);
	}

	public PiaItemView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
		// Registers itself as its own click handler.
		setOnClickListener(this);
		self = this;
	}
	
	public void showContainer(){
		if(container != null){
			container.setVisibility(VISIBLE);
		}
	}

	public final void clearAnimations() {
		// Both images must be set before this runs, or it throws NullPointerException.
		blackImage.clearAnimation();
		tipImage.clearAnimation();
		shown = false;
	}

	public final void playBlackAnimation(ImageView imageView) {
		blackAnim.setAnimationListener(new BlackAnimListener(this, imageView));
		// Clearing first makes the animation start from the beginning even if the image is
		// mid-animation.
		imageView.clearAnimation();
		imageView.startAnimation(blackAnim);
	}

	public final void playWhiteAnimation(ImageView imageView) {
		whiteAnim.setAnimationListener(new WhiteAnimListener(this, imageView));
		imageView.clearAnimation();
		imageView.startAnimation(whiteAnim);
	}

	protected void updateView() {
		// With no label or no data, only the animation reset below takes place.
		if (contentText == null || data == null) {
		} else {
			tipImage.setVisibility(GONE);
			contentText.setText(data.content);
			// Width is measured at 12 sp plus 8 px; text that measures 63.7 px gets a width of 71.
			float textWidth = measureTextWidth(data.content, DensityUtils.spToPx(context, 12.0F));
			contentText.getLayoutParams().width = (int)textWidth + 8;
			contentText.requestLayout();
			contentText.setVisibility(View.VISIBLE);

		}
		
		// Runs in both branches, so every update stops the black/white loop.
		clearAnimations();
		markShown();
	}
	
	public void markShown(){
		if(!shown){
			shown = true;
		}
	}
	
	public void loadAnimations() {
		// Each animation is loaded once and reused; later calls only restart the loop on tipImage.
		if(blackAnim == null){
			blackAnim = AnimationUtils.loadAnimation(context, R.anim.pia_black_anim);
		}
		if(whiteAnim == null){
			whiteAnim = AnimationUtils.loadAnimation(context, R.anim.pia_white_anim);
		}
		
		playWhiteAnimation(tipImage);
	}
	
	@Override
	public void setData(PiaInfo data) {
		super.setData(data);
		
		updateView();
	}
	
	public PiaInfo getData() {
		return data;
	}

	/**
	 * Uses a new TextPaint with default settings other than size.
	 */
	public static float measureTextWidth(String text, float size) {
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(size);
		float textWidth = textPaint.measureText(text);
		return textWidth;
	}
	
	
}
