/*
 * Builds a top action bar from an inflated layout: a title area with optional subtitle,
 * description and trailing icon, a left and a right button, and a theme that colours all of them.
 * Constructors read the title and theme from XML attributes, then inflate the views, hide the
 * optional parts and apply the theme. Button setters share one rule: an icon alone gets a themed
 * selector background and a narrow width, while text removes the background and uses a wider
 * width. The theme value set by setTheme is reused later whenever a button's background is
 * recomputed.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.util.DensityUtil;

public class CustomActionBarView extends LinearLayout {

	Context context;
	private View actionBarLayout;
	private LinearLayout titleLayout;
	TextView titleView;
	private TextView subtitleView;
	TextView titleDescView;
	private TextView leftButton;
	private TextView leftButtonTipView;
	private ViewGroup rightButtonLayout;
	private TextView rightButton;
	private TextView rightButtonNewFlag;
	private String title;
	private String subtitle;
	/**
	 * Only 1, 2 and 3 change any colours or backgrounds; other values are stored but leave the
	 * views as they were.
	 */
	private int theme = 1; // Theme data storage
	/**
	 * Mirrors the title's selected state inversely: the title is selected exactly when this is
	 * false.
	 */
	private boolean expanded = false;
	/**
	 * Pixel widths derived from 28dp and 48dp in initViews, applied to a button holding only an
	 * icon and to a button holding text, respectively.
	 */
	private int iconButtonWidth;
	int textButtonWidth;

	public CustomActionBarView(Context context) {
		super(context, null, R.style.actionbar);
		this.context = context;
		this.parseAttributes(null);
		initViews();
	}

	public CustomActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs, R.style.actionbar);
		this.context = context;
		this.parseAttributes(attrs);
		initViews();
	}

	public CustomActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.parseAttributes(attrs);
		initViews();
	}

	/**
	 * With null attrs (the one-argument constructor) the title stays null and the theme keeps its
	 * default of 1; attribute index 0 is the title and index 1 the theme.
	 */
	private void parseAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.CustomActionBarView);

			// Set the title attribute
			title = a.getString(0);
			// Set the theme attributes
			theme = a
					.getInt(1,
							theme);
			a.recycle();
		}
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true returns this view itself, so the id check below picks
		// this view when it carries the id and otherwise searches its children for it.
		View view = inflater.inflate(R.layout.custom_actionbar, this, true);
		if (view.getId() == R.id.custom_actionbar)
			actionBarLayout = view;
		else
			actionBarLayout = view.findViewById(R.id.custom_actionbar);
		titleLayout = (LinearLayout) actionBarLayout
				.findViewById(R.id.actionbar_title_layout);
		titleView = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_title);
		subtitleView = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_subtitle);
		// GONE frees the subtitle's space until setSubtitle is called, while the buttons and
		// description use INVISIBLE, which still reserves their space in the layout.
		subtitleView.setVisibility(View.GONE);
		titleView.setText(title);

		leftButton = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_btn_left);
		leftButtonTipView = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_btn_left_tip);
		leftButton.setVisibility(INVISIBLE);

		rightButtonLayout = (ViewGroup) actionBarLayout
				.findViewById(R.id.actionbar_btn_right_layout);

		rightButton = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_btn_right);
		rightButtonLayout.setVisibility(View.INVISIBLE);

		rightButtonNewFlag = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_btn_right_new_flag);
		rightButtonNewFlag.setVisibility(View.INVISIBLE);

		titleDescView = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_title_desc);
		titleDescView.setVisibility(View.INVISIBLE);

		iconButtonWidth = DensityUtil.dpToPx(context, 28);
		textButtonWidth = DensityUtil.dpToPx(context, 48);

		// Must come last, because setTheme writes to the views found above.
		setTheme(theme);
	}

	public void setTitle(int resId) {
		setTitle(context.getString(resId));
	}

	public void setTitle(String title) {
		this.title = title;
		titleView.setText(this.title);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideTitleLayout() {
		titleLayout.setVisibility(View.INVISIBLE);
	}

	public TextView getTitleView() {
		return titleView;
	}

	/**
	 * 设置title对齐方式
	 * 
	 * @param gravity
	 */
	public void setTitleAlign(int gravity) {
		titleLayout.setGravity(gravity);
	}

	public void setTitleAction(OnClickListener action) {
		if (action != null)
			titleLayout.setOnClickListener(action);
	}

	/**
	 * 设置title右侧图标
	 */
	public void showTitleFoldIcon() {
		setTitleIcon(R.drawable.v2_icon_fold1_selector);
	}

	/**
	 * 设置title右侧图标
	 * 
	 * @param resId
	 */
	public void setTitleIcon(int resId) {
		// Non-positive ids are ignored, leaving any existing icon; the icon is drawn to the right
		// of the text with 16dp of left padding.
		if (resId > 0) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			titleView.setPadding(DensityUtil.dpToPx(context, 16), 0, 0, 0);
		}
	}

	/**
	 * 标题栏折叠
	 * 
	 */
	public void collapseTitle() {
		expanded = true;
		// collapseTitle leaves the title unselected and expandTitle selects it, so a selector icon
		// from setTitleIcon shows the matching state.
		titleView.setSelected(!expanded);
	}

	/**
	 * 标题栏展开
	 * 
	 */
	public void expandTitle() {
		expanded = false;
		titleView.setSelected(!expanded);
	}

	/**
	 * 清除title右侧图标
	 */
	public void clearTitleIcon() {
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Also clears any padding set by setTitleDesc.
		titleView.setPadding(0, 0, 0, 0);
	}

	public void setSubtitle(int resId) {
		setSubtitle(context.getString(resId));
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		subtitleView.setText(this.subtitle);
		// Shown even when the text is null or empty.
		subtitleView.setVisibility(View.VISIBLE);
	}

	public String getSubtitle() {
		return subtitle;
	}

	public TextView getSubtitleView() {
		return subtitleView;
	}

	public void setLeftButton(OnClickListener action) {
		setLeftButtonIconAndText(R.drawable.v2_btn_platform_back, null, action);
	}

	public void setLeftButtonIcon(int icon, OnClickListener action) {
		setLeftButtonIconAndText(icon, null, action);
	}

	public void setLeftButtonWithText(String text, OnClickListener action) {
		// The -1 icon id skips the icon branch in updateLeftButton, so only the text is applied.
		setLeftButtonIconAndText(-1, text, action);
	}

	public void setLeftButtonIconAndText(int resId, String text,
			OnClickListener action) {
		updateLeftButton(resId, text);

		// A null listener keeps whatever listener the button already had.
		if (action != null)
			leftButton.setOnClickListener(action);
		leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The int is passed as an icon resource id, not a string id, so updateLeftButton shows it as a
	 * drawable and clears the text.
	 */
	public void setLeftButtonText(int text) {
		updateLeftButton(text, (String) null);
	}

	public void setLeftButtonText(String text) {
		updateLeftButton(-1, text);
	}

	public void setLeftButtonWithTip(String tip) {
		// Shows the back icon first, which sets an 8dp right margin; setLeftButtonTip then drops
		// that margin to zero when a tip is shown.
		setLeftButtonText(R.drawable.v2_btn_platform_back);
		setLeftButtonTip(tip);
	}

	private void setLeftButtonTip(String tip) {
		// The cast requires the button's parent to be a RelativeLayout, and the same holds in
		// updateLeftButton and updateRightButton.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton
				.getLayoutParams();
		if (TextUtils.isEmpty(tip)) {
			params.rightMargin = DensityUtil.dpToPx(context, 8);
			leftButtonTipView.setVisibility(View.GONE);
		} else {
			params.rightMargin = 0;
			leftButtonTipView.setVisibility(View.VISIBLE);
			leftButtonTipView.setText(tip);
		}

		leftButton.setLayoutParams(params);
	}

	/**
	 * update actionbar left_button text and icon
	 * 
	 * @param iconResId
	 * @param text
	 */
	public void updateLeftButton(int iconResId, String text) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton
				.getLayoutParams();
		if (iconResId > 0) {
			leftButton.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0,
					0);
			// The old text is cleared first so the icon gets the theme background; given text is
			// set below.
			leftButton.setText("");
			setButtonThemeBackground(leftButton);
			params.width = iconButtonWidth;
			params.rightMargin = DensityUtil.dpToPx(context, 8);
		} else {
			leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (!TextUtils.isEmpty(text)) {
			leftButton.setText(text);
			leftButton.setBackgroundResource(0);
			params.width = textButtonWidth;
			params.rightMargin = 0;
		} else {
			leftButton.setText("");
		}
		leftButton.setLayoutParams(params);
	}

	/**
	 * Only a button with empty text gets a selector background (nb for theme 1, wb for themes 2
	 * and 3); text buttons get none. Any other theme leaves the button untouched.
	 */
	private void setButtonThemeBackground(TextView button) {
		switch (theme) {
		case 1:
			button.setTextColor(getResources().getColor(R.color.ct4));
			if (TextUtils.isEmpty(button.getText())) {
				button.setBackgroundResource(R.drawable.bg_actionbar_button_nb_selector);
			} else {
				button.setBackgroundResource(0);
			}
			break;
		case 2:
			button.setTextColor(getResources().getColor(R.color.ct4));
			if (TextUtils.isEmpty(button.getText())) {
				button.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
			} else {
				button.setBackgroundResource(0);
			}
			break;
		case 3:
			button.setTextColor(getResources().getColor(R.color.ct1));
			if (TextUtils.isEmpty(button.getText())) {
				button.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
			} else {
				button.setBackgroundResource(0);
			}
			break;
		}
	}

	public TextView getLeftButton() {
		return leftButton;
	}

	public void showLeftButton() {
		leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左侧按钮
	 *
	 */
	public void hideLeftButton() {
		leftButton.setVisibility(View.INVISIBLE);
	}

	public void setRightButton(OnClickListener action) {
		// Passes no icon and no text, so both are cleared and only the listener and visibility
		// change.
		setRightButtonWithText(null, action);
	}

	public void setRightButtonIcon(int icon, OnClickListener action) {
		setRightButtonIconAndText(icon, null, action);
	}

	public void setRightButtonWithText(String text, OnClickListener action) {
		setRightButtonIconAndText(-1, text, action);
	}

	public void setRightButtonIconAndText(int resId, String text,
			OnClickListener action) {
		updateRightButton(resId, text);

		if (action != null)
			rightButton.setOnClickListener(action);
		rightButtonLayout.setVisibility(View.VISIBLE);
	}

	public void setRightButtonText(int text) {
		updateRightButton(text, (String) null);
	}

	public void setRightButtonText(String text) {
		updateRightButton(-1, text);
	}

	/**
	 * update actionbar right_button text and icon
	 * 
	 * @param iconResId
	 * @param text
	 */
	public void updateRightButton(int iconResId, String text) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightButton
				.getLayoutParams();
		if (iconResId > 0) {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0,
					0, 0);
			rightButton.setText("");
			setButtonThemeBackground(rightButton);
			params.width = iconButtonWidth;
			params.leftMargin = DensityUtil.dpToPx(context, 8);
		} else {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (!TextUtils.isEmpty(text)) {
			rightButton.setText(text);
			rightButton.setBackgroundResource(0);
			params.width = textButtonWidth;
			params.leftMargin = 0;
		} else {
			rightButton.setText("");
		}
		rightButton.setLayoutParams(params);
	}

	public TextView getRightButton() {
		return rightButton;
	}

	/**
	 * Reapplies the theme background, which depends on whether the button currently has text.
	 */
	public void showRightButton() {
		rightButtonLayout.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		setButtonThemeBackground(rightButton);
	}

	/**
	 * 隐藏右侧按钮
	 */
	public void hideRightButton() {
		rightButtonLayout.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		// Also clears the background so it does not linger while hidden.
		rightButton.setBackgroundResource(0);
	}

	/**
	 * 设置title说明
	 *
	 * @param desc 说明
	 */
	public void setTitleDesc(String desc) {
		if (!TextUtils.isEmpty(desc)) {
			titleDescView.setVisibility(View.VISIBLE);
			titleDescView.setText(desc);
			titleDescView.post(new Runnable() {
				@Override
				public void run() {
					if (titleDescView.getWidth() > titleView.getWidth()) {
						titleView.setPadding(0, -DensityUtil.dpToPx(context, 10), titleDescView.getWidth() - titleView.getWidth(), 0);
					} else {
						titleView.setPadding(0, -DensityUtil.dpToPx(context, 10), 0, 0);
					}
				}
			});
		} else {
			titleDescView.setVisibility(View.INVISIBLE);
			titleView.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Sets selector backgrounds on both buttons whatever their content, so calling this after a
	 * button got text gives that button a background again until updateLeftButton or
	 * updateRightButton runs.
	 */
	public void setTheme(int theme) {
		this.theme = theme;

		switch (this.theme) {
		case 1:
			actionBarLayout.setBackgroundResource(R.drawable.drw_c1);
			leftButton.setBackgroundResource(R.drawable.bg_actionbar_button_nb_selector);
			rightButton.setBackgroundResource(R.drawable.bg_actionbar_button_nb_selector);
			leftButton.setTextColor(getResources().getColor(
					R.color.ct4));
			rightButton.setTextColor(getResources().getColor(
					R.color.ct4));
			titleView.setTextColor(getResources().getColor(
					R.color.ct4));
			subtitleView.setTextColor(getResources().getColor(
					R.color.ct4));
			break;
				
		case 2:
			actionBarLayout.setBackgroundResource(R.drawable.drw_ctrans);
			leftButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
			rightButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
			leftButton.setTextColor(getResources().getColor(
					R.color.ct4));
			rightButton.setTextColor(getResources().getColor(
					R.color.ct4));
			titleView.setTextColor(getResources().getColor(
					R.color.ct4));
			subtitleView.setTextColor(getResources().getColor(
					R.color.ct4));
			break;

		case 3:
			actionBarLayout.setBackgroundResource(R.drawable.drw_ctrans);
			leftButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
			rightButton.setBackgroundResource(R.drawable.bg_actionbar_button_wb_selector);
			leftButton.setTextColor(getResources().getColor(
					R.color.ct1));
			rightButton.setTextColor(getResources().getColor(
					R.color.ct1));
			titleView.setTextColor(getResources().getColor(
					R.color.ct1));
			subtitleView.setTextColor(getResources().getColor(
					R.color.ct1));
			break;
		}
	}

	/**
	 * 顶部滑出
	 * 
	 */
	public void slideOutToTop() {
		// Animates the whole bar but does not change its visibility, so the caller must hide or
		// show it separately.
		startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_out_to_top));
	}

	/**
	 * 顶部滑入
	 * 
	 */
	public void slideInFromTop() {
		startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_in_from_top));
	}
}
