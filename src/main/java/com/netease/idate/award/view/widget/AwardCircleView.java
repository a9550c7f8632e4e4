/*
 * A frame that inflates the award circle card and fills it from two sources. bindCircleInfo sets
 * the name, description and portrait from a CircleInfo, and getCircleInfo later returns that
 * object. bindRemarkInfo sets the tip line and logo from a remark, or falls back to a built-in
 * text and gray icon. The child views are looked up once at construction, so both bind methods can
 * be called repeatedly.
 */
package com.netease.idate.award.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.MsgRemarkInfo;

public class AwardCircleView extends FrameLayout {

	private TextView nameView;
	private TextView descView;
	private ImageView portraitView;
	private TextView tipView;
	private ImageView logoView;

	private CircleInfo circleInfo;

	public AwardCircleView(Context context) {
		// Both shorter constructors chain to the three-argument one, so initViews runs exactly
		// once per instance.
		this(context, null);
	}

	public AwardCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AwardCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		// The layout is inflated with attachToRoot true, so its views become children of this
		// frame and the findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_award_circle, this, true);
		portraitView = (ImageView) findViewById(R.id.mLoadingImageViewCircle);
		nameView = (TextView) findViewById(R.id.mTextViewCircleName);
		descView = (TextView) findViewById(R.id.mTextViewCircleDesc);
		tipView = (TextView) findViewById(R.id.mTextViewTip);
		logoView = (ImageView) findViewById(R.id.mLoadingImageViewLogo);
	}
	
	/**
	 * circleInfo must not be null because its getters are called directly.
	 */
	public void bindCircleInfo(CircleInfo circleInfo) {
		this.circleInfo = circleInfo;
        nameView.setText(circleInfo.getName());
        ImageLoader.load(portraitView, circleInfo.getPortrait());
        descView.setText(circleInfo.getDescription());
	}
	
	public CircleInfo getCircleInfo() {
		return circleInfo;
	}
	
	public void bindRemarkInfo(MsgRemarkInfo remark) {
		// A null remark shows the built-in share tip and gray icon, which replaces any text and
		// logo left by an earlier bind.
		if (remark == null) {
			tipView.setText(R.string.text_share_circle);
			logoView.setImageResource(R.drawable.v2_icon_chat_coterie_gray_24);
		} else {
			tipView.setText(remark.getContent());
			ImageLoader.load(logoView, remark.getPhotoUrl());
		}
	}

}
