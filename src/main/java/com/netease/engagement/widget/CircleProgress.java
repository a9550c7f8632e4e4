/*
 * Draws a ring progress indicator: a full track in shaderColor, then an arc in colour c1 running
 * clockwise from the top over progress percent of the ring. The icon, if set, is centred over
 * both. The setters store or clamp their value and invalidate, so the next onDraw shows it.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.date.R;

/**
 * Round progress from 0 to 100: a ring filled clockwise from the top, with an optional icon in
 * the middle (play, stop...).
 */
public class CircleProgress extends View implements com.netease.imageloader.callback.ProgressView {

    private int progress;
    private int shaderColor;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        shaderColor = getResources().getColor(R.color.ui_progress_track);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Colour of the unfilled part of the ring. */
    public void setProgressShaderColor(int color) {
        shaderColor = color;
        invalidate();
    }

    /** Icon drawn in the middle. */
    public void setBitmap(int resId) {
        // The icon is decoded again on each call and drawn at its own pixel size.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 3 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        // The ring fits the shorter side, centred, and is inset by one stroke width: a 100 by 60
        // view at density 2 has stroke 6 and an oval from (26, 6) to (74, 54).
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(shaderColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.c1));
        // Starting at -90 degrees puts the start at the top; progress 25 sweeps 90 degrees, to the
        // right side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f,
                    (getHeight() - bitmap.getHeight()) / 2f, null);
        }
    }
}
