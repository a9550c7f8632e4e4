/*
 * A FrameLayout sized from the display, not from its parent: onMeasure measures children at
 * exactly the screen width and height, then reports itself as a square whose side is the screen
 * width.
 */
package com.netease.android.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

  public  SquareFrameLayout(Context context)
  {
      super(context);
  }

public  SquareFrameLayout(Context context, AttributeSet attrs)
  {
      super(context,attrs);
  }

public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle)
  {
      super(context,attrs,defStyle);
  }


@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
      int heightPixels = getContext().getResources().getDisplayMetrics().heightPixels;
      int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
      super.onMeasure(MeasureSpec.makeMeasureSpec(widthPixels, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.EXACTLY));
      // For a 1080 by 1920 display, children are measured at 1080 by 1920 while this view reports
      // 1080 by 1080.
      setMeasuredDimension(widthPixels, widthPixels);

  }
}
