/*
 * A broadcast banner that slides a header row in from above and holds an HTML message inside a
 * horizontal scroll view. Every constructor runs init, which inflates view_boardcast, pads the
 * text on both sides by the screen width and keeps the text view's initial layout width.
 * showBroadcast sets the text, widens the text view by the measured text width, starts the
 * slide-in, and passes the type and width to a BroadcastAnimationListener given this view.
 * clearBroadcast resets the text and the head tip and sets animating back to false.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.config.AccountUtil;
import com.netease.service.protocol.meta.AppBroadCastInfo;
import com.netease.util.NetworkUtils;

public class BoardcastView extends LinearLayout {

	private Context context;

	TextView broadcastText;
	TextView headTipText;
	private HorizontalScrollView scrollView;
	LinearLayout headLayout;

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_boardcast, this, true);
		scrollView = (HorizontalScrollView) findViewById(R.id.boardcastHsv);
		broadcastText = (TextView) findViewById(R.id.boardcastTv);
		headTipText = (TextView) findViewById(R.id.broadcast_head_tip);
		headLayout = (LinearLayout) findViewById(R.id.broadcast_head_layout);
		// Padding is based on the screen width, e.g. 1080 gives 1080 on the left and 1180 on the
		// right.
		padding = NetworkUtils.getScreenWidth(context);
		leftPadding = padding;
		rightPadding = padding + 100;

		broadcastText.setPadding(leftPadding, 0, rightPadding, 0);
		// This is the width from the layout XML, which may be a fixed size or a negative constant
		// such as wrap_content.
		baseWidth = broadcastText.getLayoutParams().width;
		broadcastText.setVisibility(View.INVISIBLE);
		headTipText.setVisibility(View.GONE);
	}

	BroadcastDelegate delegate;
	int padding;
	private int leftPadding;
	private int rightPadding;
	private int baseWidth;
	boolean animating;

	/**
	 * All three constructors lead to the three-argument one, so init always runs exactly once per
	 * instance.
	 */
	public BoardcastView(Context context) {
		this(context, null);
	}

	public BoardcastView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BoardcastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setBoardcastViewDelegata(BroadcastDelegate delegate) {
		this.delegate = delegate;
	}

	public void showBroadcast(AppBroadCastInfo info) {
		final int type = info.type;

		// Type 0 hides the head tip; other types leave its visibility unchanged.
		if (type == 0) {
			headTipText.setVisibility(View.GONE);
		}
		clearAnimation();
		broadcastText.setText(Html.fromHtml(info.content));
		float width = broadcastText.getPaint().measureText(broadcastText.getText().toString());
		// The cast requires the text view's parent in the layout to be a FrameLayout.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) broadcastText.getLayoutParams();
		// The measured text width is added to the initial layout width, so the text view grows by
		// the text's length.
		lp.width = (int) (baseWidth + width);
		broadcastText.setLayoutParams(lp);

		// The animation moves the header vertically from one own height above its place down to
		// its place, starting after 500 ms and lasting 200 ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		ta.setStartOffset(500);
		ta.setDuration(200);

		ta.setAnimationListener(new BroadcastAnimationListener(this, type, width));

		animating = true;
		headLayout.startAnimation(ta);
		// The broadcast time is stored as soon as the animation starts, without waiting for it to
		// end.
		AccountUtil.saveBroadcastTime(context, info.time);
	}

	/**
	 * Clears the animations and text on the two text views; headLayout's animation is not cleared
	 * here.
	 */
	public void clearBroadcast() {
		animating = false;
		broadcastText.clearAnimation();
		broadcastText.setText("");
		broadcastText.setVisibility(View.INVISIBLE);
		headTipText.clearAnimation();
		headTipText.setVisibility(View.GONE);
	}

}
