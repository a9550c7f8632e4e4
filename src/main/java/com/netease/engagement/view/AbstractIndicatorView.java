/*
 * Draws a row of getCount() equal cells. Each cell gets the indicator drawable, and the current
 * item's cell also gets the highlight drawable painted on top. Subclasses supply the count and
 * both drawables. onMeasure caches the cell sizes through measureItems, and onDraw reuses those
 * cached sizes, so drawing depends on a measure pass having run first.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractIndicatorView extends View {
	private int gap;
	/**
	 * -1 leaves every cell unhighlighted.
	 */
	private int currentItem = -1;
	private Context context;
	private int itemWidth;
	private int itemHeight;
	private int totalWidth;
	private int totalHeight;

	public AbstractIndicatorView(Context context) {
		this(context, null);
	}

	public AbstractIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbstractIndicatorView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Set before setGap, which reads the display metrics through it.
		this.context = context;
		setGap(14);
	}

	/**
	 * Each cell takes the larger width and height of the two drawables. Example: indicator 10x10,
	 * highlight 16x12, three items and a 28 px gap give 16x12 cells and a width of 16*3 + 28*2 =
	 * 104 px plus padding.
	 */
	private void measureItems() {
		itemWidth = getIndicator().getIntrinsicWidth() > getHighlight()
				.getIntrinsicWidth() ? getIndicator().getIntrinsicWidth()
				: getHighlight().getIntrinsicWidth();
		itemHeight = getIndicator().getIntrinsicHeight() > getHighlight()
				.getIntrinsicHeight() ? getIndicator().getIntrinsicHeight()
				: getHighlight().getIntrinsicHeight();
		totalWidth = itemWidth * getCount() + gap * (getCount() - 1)
				+ getPaddingLeft() + getPaddingRight();
		totalHeight = itemHeight + getPaddingBottom() + getPaddingTop();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * set gap in dp, stored in pixels
	 */
	public void setGap(int gapInDp) {
		// The result is truncated, so 14 dp at density 1.5 gives 21 px.
		this.gap = (int) (gapInDp * context.getResources().getDisplayMetrics().density);
	}

	public void setCurrentItem(int currentItem) {
		if (currentItem == this.currentItem)
			return;
		// Clamps the value to 0..getCount()-1, so 9 with five items becomes 4. With no items it
		// ends as -1 and no redraw is requested.
		if (currentItem < 0)
			currentItem = 0;
		else if (currentItem >= getCount())
			currentItem = getCount() - 1;
		this.currentItem = currentItem;
		if (this.currentItem >= 0)
			invalidate();
	}

	@Override
	protected void onMeasure(int wMS, int hMS) {
		measureItems();
		setMeasuredDimension(totalWidth, totalHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		for (int i = 0; i < getCount(); i++) {
			drawIndicator(canvas, getIndicator());
			if (i == currentItem) {
				drawIndicator(canvas, getHighlight());
			}
			canvas.translate(itemWidth + gap, 0);
		}
		canvas.restore();
	}

	private void drawIndicator(Canvas canvas, Drawable indicator) {
		canvas.save();
		canvas.translate((itemWidth - indicator.getIntrinsicWidth()) / 2,
				(itemHeight - indicator.getIntrinsicHeight()) / 2);
		indicator.draw(canvas);
		canvas.restore();
	}

	public abstract int getCount();

	public abstract Drawable getIndicator();

	public abstract Drawable getHighlight();
}
