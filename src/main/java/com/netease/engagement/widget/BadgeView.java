package com.netease.engagement.widget;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Show a badge within a widget like new messages in an inbox.
 */
public class BadgeView extends TextView {

	// GENERAL MEMBERS
	/** The view the badge is attached to. */
	private View target;

	// LAYOUT META PARAMETERS
	/** The offset of the badge to the calculated base position. */
	private int marginLeft, marginTop, marginRight, marginBottom;
	/** Indicates whether the {@link BadgeView} is currently visible. */
	private boolean shown;
	/** The position where the badge will be layed upon the target. */
	private int position;

	/** Color of the default background. */
	private int backgroundColor;

	/** Corner radius of the default background, in dp. */
	private int radius;
	/**
	 * Rebuilt and set as the background by updateBackground whenever the color or radius changes.
	 */
	private ShapeDrawable background;

	/**
	 * Hides the {@link BadgeView}.
	 */
	public void hide() {
		// Not animated, so the badge hides immediately.
		hideWithAnimation(false, null);
	}

	/**
	 * Hides the {@link BadgeView}.
	 * 
	 * @param animate
	 *            Flag to indicate whether you want the {@link BadgeView} to be
	 *            hidden with an animation provided by the {@code anim}
	 *            parameter.
	 * @param anim
	 *            The animation that should be used when hiding the
	 *            {@link BadgeView}.
	 */
	private void hideWithAnimation(boolean animate, Animation anim) {
		// Visibility drops to GONE before any animation starts, and the shown flag follows.
		setVisibility(View.GONE);
		if (animate) {
			startAnimation(anim);
		}
		shown = false;
	}

	/**
	 * Builds a rounded rectangle background from the current color and radius.
	 * 
	 * @return The default background.
	 */
	private ShapeDrawable getDefaultBackground() {
		// Radius is stored in dp and converted on every rebuild. Eight values give the x and y
		// radius for each of the four corners. For example, radius 8 at density 2 gives 16px on
		// every corner.
		int r = dpToPx(radius);
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(backgroundColor);
		return drawable;
	}

	/**
	 * @return The view to which this {@link BadgeView} is attached to.
	 */
	public View getTarget() {
		return target;
	}

	/**
	 * @return {@code True}, if the {@link BadgeView} is visible, {@code false}
	 *         otherwise.
	 */
	@Override
	public boolean isShown() {
		// Overrides View.isShown to return the tracked flag, not whether this view and its
		// ancestors are actually visible.
		return shown;
	}

	/**
	 * @return The badge position that is currently set.
	 */
	public int getBadgePosition() {
		return position;
	}

	/**
	 * Set the position where the {@link BadgeView} should appear on the
	 * attached view.
	 * 
	 * @param layoutPosition
	 *            Position constant.
	 */
	public void setBadgePosition(int layoutPosition) {
		this.position = layoutPosition;
	}

	public int getBadgeMarginLeft() {
		return marginLeft;
	}

	public int getBadgeMarginTop() {
		return marginTop;
	}

	public int getBadgeMarginRight() {
		return marginRight;
	}

	public int getBadgeMarginBottom() {
		return marginBottom;
	}

	public int getBadgeBackgroundColor() {
		return backgroundColor;
	}

	public void setBadgeBackgroundColor(int badgeColor) {
		// Keeps the current radius.
		updateBackground(badgeColor, radius);
	}

	public void setBadgeBackgroundRadius(int radius) {
		// Keeps the current color.
		updateBackground(backgroundColor, radius);
	}

	/**
	 * Both fields are stored before the rebuild, because getDefaultBackground reads them.
	 */
	public void updateBackground(int badgeColor, int radius) {
		this.backgroundColor = badgeColor;
		this.radius = radius;
		background = getDefaultBackground();
		setBackgroundDrawable(background);
	}

	// LAYOUT METHODS
	/**
	 * Converts the specified DP value to pixels.
	 * 
	 * @param dip
	 *            The DP value to convert.
	 * @return The value in pixels.
	 */
	private int dpToPx(int dip) {
		// The cast truncates toward zero. For example, 3dp at density 1.5 is 4.5, which becomes
		// 4px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}

	// CONSTRUCTORS
	protected BadgeView() {
		super(null);
	}
}
