/*
 * Image view that scales slightly on press and reports taps and long presses through its own
 * listener types. onTouchEvent consumes every event and posts the animation, click and long-press
 * work as runnables. The handled flag makes sure only the first release, or a move out of range,
 * ends a press. A down within 500 ms of the last accepted one is ignored.
 */
package com.netease.idate.circle.detail.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class ScaleView extends ImageView {
	/**
	 * Both sets run 100 ms linear, from 1 to 1.08 scale on both axes and back.
	 */
	AnimatorSet scaleUpSet, scaleDownSet;
	private int downX, downY;
	private boolean handled;
	boolean longPressed = false;
	private long lastClickTime;
	private ScaleViewLongClickRunnable longPressTask = null;
	ViewLongClickListener longClickListener;
	ViewClickListener clickListener;

	public ScaleView(Context context) {
		this(context, null);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupAnimations();
	}

	private void setupAnimations() {
		ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.08f).setDuration(100);
		scaleUpX.setInterpolator(new LinearInterpolator());
		ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.08f).setDuration(100);
		scaleUpY.setInterpolator(new LinearInterpolator());
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", 1.08f, 1f).setDuration(100);
		scaleDownX.setInterpolator(new LinearInterpolator());
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", 1.08f, 1f).setDuration(100);
		scaleDownY.setInterpolator(new LinearInterpolator());

		scaleUpSet = new AnimatorSet();
		scaleUpSet.play(scaleUpX).with(scaleUpY);
		scaleDownSet = new AnimatorSet();
		scaleDownSet.play(scaleDownX).with(scaleDownY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A rapid down is ignored, though onTouchEvent still returns true for it.
			if (isRapidClick()) {
				break;
			}
			// Stops the parent from taking the gesture until a move goes out of range.
			this.getParent().requestDisallowInterceptTouchEvent(true);
			downX = (int) event.getX();
			downY = (int) event.getY();
			handled = false;
			post(new ScaleViewStartRunnable(this));
			longPressed = false;
			// Schedules the long press after the system timeout; ACTION_UP or ACTION_CANCEL
			// removes it.
			scheduleLongPress(0);
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressTask);
			// handled stops a second end of press, so a release after an out-of-range move posts
			// neither the release runnable nor a click.
			if (!handled) {
				handled = true;
				post(new ScaleViewStartThirdRunnable(this));
				// A click is posted only while longPressed is false.
				if (!longPressed) {
					post(new ScaleViewClickRunnable(this));
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int x = Math.abs((int) event.getX());
			int y = Math.abs((int) event.getY());
			int deltaX = x - downX;
			int deltaY = y - downY;
			int halfWidth;
			// halfWidth is the room from the down point to the edge in the direction of motion: on
			// a 300 px view with downX 100, moving right gives 200.
			if (deltaX > 0) {
				halfWidth = getWidth() - downX;
			} else {
				halfWidth = downX;
			}
			// The press ends when the finger moves more than 10dp vertically, or horizontally to
			// within 10dp of that edge. At density 3 with 200 px of room, a horizontal move of 170
			// px is enough.
			if (Math.abs(deltaY) > dp2px(10.0f)
					|| Math.abs(deltaX) >= (halfWidth - dp2px(10.0f))) {
				if (!handled) {
					// Hands the gesture back to the parent, so the list can scroll from here.
					getParent().requestDisallowInterceptTouchEvent(false);
					handled = true;
					post(new ScaleViewStartSecondRunnable(this));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel only drops the pending long press; no release runnable is posted.
			removeCallbacks(longPressTask);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Overloads the View setters with this class's listener types. The platform click and
	 * long-click listeners are left unchanged.
	 */
	public void setOnClickListener(ViewClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnLongClickListener(ViewLongClickListener listener) {
		this.longClickListener = listener;
	}

	@Override
	public boolean performLongClick() {
		// The custom listener goes first; the platform handling runs only if it is absent or
		// returns false.
		if (longClickListener != null && longClickListener.onLongClick(this))
			return true;
		return super.performLongClick();
	}

	public int dp2px(float dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public boolean isRapidClick() {
		boolean flag = false;
		long time = System.currentTimeMillis();
		// With the last accepted down at 1000 ms, a down at 1300 is rapid and leaves lastClickTime
		// as it is. A down at 1600 is accepted and becomes the new reference.
		if (time - lastClickTime < 500)
			flag = true;
		else
			lastClickTime = time;
		return flag;
	}

	private void scheduleLongPress(int passed) {
		longPressed = false;
		if (longPressTask == null)
			longPressTask = new ScaleViewLongClickRunnable(this);
		// passed shortens the wait by time already spent; the only shown caller passes 0.
		postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout() - passed);
	}
}
