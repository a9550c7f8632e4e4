/*
 * A TextView that paints a filled progress bar over its level-marks background and, until the bar
 * is full, centres a "current/total" label on it. setProgress clamps and stores the values,
 * captures the laid-out size and requests a redraw. onDraw turns the stored ratio into a filled
 * width in pixels.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

public class ProgressTextView extends TextView {

	private Paint fillPaint;
	private float progress;
	private int width,height;
	private RectF bgRect;
	private RectF fillRect;
	private TextPaint textPaint;
	private Rect textBounds;
	private String text;
	/**
	 * Screen density is read once from the application; it scales the text size and the label's
	 * vertical offset.
	 */
	private static final float density = EngagementApp.getInstance().getResources().getDisplayMetrics().density;
	private float filledWidth;
	private long current;
	private long total;
	
	public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressTextView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		BackgroundCompat.setBackgroundCompat(this, context.getResources().getDrawable(R.drawable.bg_level_marks_progress_bar));
		
		fillPaint = new Paint();
		fillPaint.setColor(context.getResources().getColor(R.color.ct1));
		fillPaint.setStyle(Paint.Style.FILL);
		textPaint = new TextPaint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(12f * density);
		textBounds = new Rect();
		bgRect = new RectF();
		fillRect = new RectF();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Sizes are taken from the measure specs, not from the measured result; setProgress later
		// overwrites them with the laid-out size.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);		
	}
	
	public void setProgress(long current, long total)
	{
		// Clamping keeps progress at most 1; for example, 12 of 10 becomes 10/10 and draws the
		// full bar.
		if(current > total)
		{
			current = total;
		}
		this.current = current;
		this.total = total;
		// Float ratio of the clamped values; for example, 3 of 12 gives 0.25.
		progress = 1.0f*current/total;
		width = getWidth();
		height = getHeight();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// At full progress only one rounded bar across the whole width is drawn, with no label.
		if(progress>=1f)
		{
			bgRect.set(0, 0, width, height);
			canvas.drawRoundRect(bgRect, 5f, 5f, fillPaint);
		}
		else
		{
			// For example, 0.25 on a 200 px wide view fills 50 px.
			filledWidth = progress*width;
			bgRect.set(0, 0, filledWidth, height);
			
			// The square rectangle over the right half of the fill covers the rounding at the
			// fill's leading edge, so only the left end looks rounded.
			fillRect.set(filledWidth/2, 0, filledWidth, height);
			
			canvas.drawRoundRect(bgRect, 5f, 5f, fillPaint);
			canvas.drawRect(fillRect, fillPaint);
			
			text = current+"/"+total;
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			// x centres the measured text width; y adds 10 dp because drawText takes a baseline,
			// not a top edge.
			canvas.drawText(text, (width-textBounds.width())/2, (height-textBounds.height())/2+10f*density, textPaint);
		}
	}
}
