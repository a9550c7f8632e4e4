/*
 * A menu bar whose children are rows of items: show brings every non-Space item in from the right
 * one after another, and hide sends them out in reverse order. Both use animIndex, which show
 * counts up from 0 and hide counts down from that value to stagger each start. The animating flag
 * makes both calls return at once while it is set, and neither method clears it. The last item to
 * animate gets a listener that receives this bar.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * 依次展示图标的菜单栏
 * 
 */
public class OneByOneMenuBar extends LinearLayout {

	final private int shortDuration = 200;// 短时动画时长

	final private int staggerDelay = 100; // 菜单飞入依次时间间隔

	final private int animDuration = 400; // 菜单飞入动画时长

	final private int fadeDelay = 100; // 渐隐时间

	AnimationStateListener stateListener;

	private int animIndex; // 动画顺序

	public boolean animating;

	public boolean ready = false;
	
	MenuCallback menuCallback;
	View actionView;

	public OneByOneMenuBar(Context context) {
		super(context);
		initView();
	}

	public OneByOneMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 使用软件绘制层
	}

	/**
	 * 创建滑入动画
	 * 
	 * @param reverse
	 *            : 是否反向
	 * @return 平移和渐变组合的动画
	 */
	private AnimationSet createSlideAnimation(boolean reverse) {

		// The width is read at call time, so before layout it is 0 and only the fade has any
		// effect.
		final int width = getWidth();

		// 创建平移和渐变动画
		TranslateAnimation ta;
		AlphaAnimation aa;
		if (!reverse) { // 滑入
			ta = new TranslateAnimation(width, 0, 0, 0);
			ta.setInterpolator(new OvershootInterpolator(1));
			aa = new AlphaAnimation(0, 1);
		} else { // 滑出
			ta = new TranslateAnimation(0, width, 0, 0);
			ta.setInterpolator(new AnticipateInterpolator(1));
			aa = new AlphaAnimation(1, 0);
		}
		// false lets the slide keep its own overshoot or anticipate interpolator instead of a
		// shared one.
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(ta);
		as.addAnimation(aa);
		return as;
	}

	public void show() {

		// 显示并展开菜单
		setVisibility(View.VISIBLE);
		showMenuItems();
	}

	public void hide(MenuCallback callback, View actionView) {
		this.menuCallback = callback;
		this.actionView = actionView;
		hideMenuItems();
	}
	/**
	 * 依次隐藏菜单图标
	 */
	public void hideMenuItems() {

		if (animating)
			return;
		animating = true;

		// Offsets grow as animIndex falls, e.g. after five items were shown animIndex is 5 and
		// items hide at 0, 100, …, 400 ms, the last row's last item first.
		int rowBegin = animIndex;
		for (int i = getChildCount() - 1; i >= 0; i--) {

			ViewGroup row = (ViewGroup) getChildAt(i);
			for (int j = row.getChildCount() - 1; j >= 0; j--) {
				View child = row.getChildAt(j);
				if (child instanceof Space) // 跳过间隔
					continue;

				// 创建滑出动画
				AnimationSet as = createSlideAnimation(true);

				// fillAfter keeps hidden items off to the right and transparent after the slide
				// ends.
				as.setFillAfter(true);
				as.setDuration(animDuration);
				as.setStartOffset((rowBegin - animIndex) * staggerDelay);
				// Row 0's item 0 is the final item visited, provided it is not a Space.
				if (i == 0 && j == 0) { // 最后一个动画结束时隐藏所有图标
					as.setAnimationListener(new MenuShowListener(this));
				}
				child.startAnimation(as);
				animIndex--;
			}
		}
	}

	/**
	 * 菜单图标动画
	 */

	private void showMenuItems() {
		if (animating)
			return;
		animating = true;

		// 获取菜单
		animIndex = 0;
		final int rowCount = getChildCount();
		for (int i = 0; i < rowCount; i++) {
			ViewGroup row = (ViewGroup) getChildAt(i);
			final int itemCount = row.getChildCount();
			for (int j = 0; j < itemCount; j++) {
				View child = row.getChildAt(j);
				if (child instanceof Space)
					continue;

				// 创建滑入动画
				AnimationSet as = createSlideAnimation(false);

				as.setDuration(animDuration);
				// Item n starts after n × 100 ms and slides for 400 ms.
				as.setStartOffset(animIndex * staggerDelay);
				// The listener goes on the last child of the last row and is not attached if that
				// child is a Space.
				if (i == rowCount - 1 && j == itemCount - 1) {// 最后一个动画结束时显示所有图标
					as.setAnimationListener(new MenuHideListener(this));
				}

				child.setVisibility(View.VISIBLE);
				child.startAnimation(as);
				animIndex++;
			}
		}
	}

	public void setOnAnimationStateListener(AnimationStateListener l) {
		this.stateListener = l;
	}
}
