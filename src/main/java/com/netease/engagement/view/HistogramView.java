package com.netease.engagement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.netease.util.MessageUtil;

/**
 * The histogram view draws an image with 4 bars, simply animated with random
 * levels.
 */
public class HistogramView extends View {

    // Sizes are given in dp and converted to pixels in initPaint().
    private float barSpacing = 1.5f;
    private int barHeight = 12;
    private int barWidth = 2;
    private Paint paint;
    private double randomLevel = 0;
    private Handler handler = new HistogramHandler(this);

    /**
     * Constructor.
     */
    public HistogramView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Constructor.
     */
    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Constructor.
     */
    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Initialize the painter in this view.
     */
    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        barHeight = MessageUtil.dpToPx(getContext(), barHeight);
        barSpacing = MessageUtil.dpToPx(getContext(), barSpacing);
        barWidth = MessageUtil.dpToPx(getContext(), barWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
    }

    private void drawBars(Canvas canvas) {
        // Here we have 4 bars in this view.
        for (int i = 0; i < 4; i++) {
            // Currently we use random method to generate something the animate
            // looks "real".
            randomLevel = Math.random();
            double top = barHeight * randomLevel;
            canvas.drawRect(i * (barSpacing + barWidth), (float) top, barSpacing
                    + (barSpacing + barWidth) * i, barHeight, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Start the repeated animate.
     */
    public void startAnimation() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
    
    /**
     * Stop the animate when it's no longer needed.
     */
    public void stopAnimation() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
