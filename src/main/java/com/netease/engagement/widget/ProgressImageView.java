/*
 * Draws the image and, over it, a pie-shaped slice of a red circle drawable, with the slice's
 * start and sweep angles set by setAngles. onDraw builds a closed path from the centre out to the
 * arc start, around the arc and back, clips the canvas to it, and paints the drawable at full view
 * size inside that clip. When both angles are zero, only the image is drawn.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.util.NumberUtil;

public class ProgressImageView extends ImageView {
    private BitmapDrawable circleDrawable;
    private float startAngle;
    private float sweepAngle;
    private Paint paint;
    private RectF arcRect;
    private Path clipPath;

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressImageView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Software rendering lets the canvas clip to an arbitrary Path on devices where hardware
        // acceleration does not support that clip.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        arcRect = new RectF();
        clipPath = new Path();
        circleDrawable = (BitmapDrawable) getResources().getDrawable(
                R.drawable.bg_pgrecommendlist_color_circle_red);
    }

    /**
     * Angles are in degrees, measured clockwise from 3 o'clock as Canvas arcs are: (-90, 90) fills
     * the quarter from 12 to 3 o'clock. Each call triggers a redraw.
     */
    public void setAngles(float startAngle, float sweepAngle) {
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((NumberUtil.isZero(startAngle) && NumberUtil.isZero(sweepAngle))) {
            return;
        }

        float x = getWidth() / 2;
        float y = getHeight() / 2;
        // The radius is half the width, so the slice's size follows the width even when the view
        // is not square.
        float r = getWidth() / 2;
        try {
            canvas.save();
            arcRect.set(x - r, y - r, x + r, y + r);
            clipPath.reset();
            clipPath.moveTo(x, y);
            // The slice runs from the centre to the arc start, along the arc, and back to the
            // centre.
            clipPath.lineTo(x + r * (float) Math.cos(Math.toRadians(startAngle)),
                    y + r * (float) Math.sin(Math.toRadians(startAngle)));
            clipPath.arcTo(arcRect, startAngle, sweepAngle);
            clipPath.lineTo(x, y);
            clipPath.close();
            canvas.clipPath(clipPath);
            circleDrawable.setBounds(0, 0, getWidth(), getHeight());
            circleDrawable.draw(canvas);
            canvas.restore();
        } catch (OutOfMemoryError e) {
            FileLog.logException(e);
        }
    }
}
