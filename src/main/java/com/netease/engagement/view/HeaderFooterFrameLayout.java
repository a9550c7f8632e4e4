/*
 * Frame that is sized and positioned to the padded content area of the GridViewWithHeaderAndFooter
 * it belongs to.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.widget.FrameLayout;

class HeaderFooterFrameLayout extends FrameLayout {
	final GridViewWithHeaderAndFooter footer;
	
	public HeaderFooterFrameLayout(GridViewWithHeaderAndFooter grid,
			Context context) {
		super(context);
		footer = grid;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With 16 px of grid padding and a layout at 40, the frame shifts by -24 before its
		// children are laid out.
		int rightPosition = footer.getPaddingLeft() + getPaddingLeft();
		if(rightPosition != l)
			offsetLeftAndRight(rightPosition - l);
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Needs the grid to have a measured width already. The parent's height spec passes through
		// unchanged.
		int width = footer.getMeasuredWidth() - footer.getPaddingLeft()
				- footer.getPaddingRight();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, widthMode), heightMeasureSpec);
	}
}
