/*
 * Animates a view's layout height linearly from a start value to an end value by writing the
 * interpolated height into the view's layout params on each frame and requesting a new layout.
 */
package com.netease.engagement.a;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 高度渐变动画
 * 
 */
public class HeightAnimation extends Animation {
	protected final int startHeight;
	protected float heightDelta;
	protected final View target;

	public HeightAnimation(View v, int startHeight, int endHeight) {
		this.target = v;
		this.startHeight = startHeight;
		heightDelta = endHeight - startHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: start 100 and end 300 give a delta of 200, so at interpolatedTime 0.5 the
		// height is 100 + 200 * 0.5 = 200. The int cast truncates toward zero.
		target.getLayoutParams().height =
				(int) (startHeight + heightDelta * interpolatedTime);

		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
