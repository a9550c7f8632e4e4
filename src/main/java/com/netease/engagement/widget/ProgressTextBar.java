/*
 * Draws a ProgressBar and centres one line of white text over it, with the text size taken from a
 * dimension resource.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.netease.date.R;

public class ProgressTextBar extends ProgressBar {
    private String text = "";
    private Paint textPaint;

    public ProgressTextBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProgressTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressTextBar(Context context) {
        super(context);
        init();
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect textRect = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), textRect);
        // Subtracting the text bounds' centre from the view's centre centres the glyphs
        // themselves: width 200 and a bounds centre x of 40 give x 60. The same step on y sets the
        // baseline so the text sits in the vertical middle.
        int x = (getWidth() / 2) - textRect.centerX();
        int y = (getHeight() / 2) - textRect.centerY();
        canvas.drawText(this.text, x, y, textPaint);
    }
    
    private void init() {
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_17));
    }
    
    /**
     * The new text appears at the bar's next draw.
     */
    public void setText(String text) {
        this.text = text;
    }

}
