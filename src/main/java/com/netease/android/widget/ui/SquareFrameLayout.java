package com.netease.android.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

  public  SquareFrameLayout(Context context)
  {
      super(context);
  }

public  SquareFrameLayout(Context context, AttributeSet paramAttributeSet)
  {
      super(context,paramAttributeSet);
  }

public SquareFrameLayout(Context context, AttributeSet paramAttributeSet, int paramInt)
  {
      super(context,paramAttributeSet,paramInt);
  }


@Override
protected void onMeasure(int paramInt1, int paramInt2)
  {
      int heightPixels = getContext().getResources().getDisplayMetrics().heightPixels;
      int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
      // Children are measured at exactly the full screen size, and the parent's constraints are
      // ignored.
      super.onMeasure(MeasureSpec.makeMeasureSpec(widthPixels, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.EXACTLY));
      // Square of the screen width. For example, a 1080×1920 screen gives 1080×1080.
      setMeasuredDimension(widthPixels, widthPixels);

  }
}
