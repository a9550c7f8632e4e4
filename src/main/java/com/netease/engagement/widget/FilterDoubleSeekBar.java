/*
 * Draws a two-thumb range slider over the values 18 to 60 and reports thumb edges to a
 * TransformListener. Layout happens on the first onDraw: it reads the canvas size, derives pixels
 * per value and builds both thumb rectangles, and every later draw and touch works from those
 * rectangles. Touch events pick a thumb by hit test, store the finger x in thumbPosition and
 * invalidate. The next onDraw moves the chosen thumb unless that would bring it within one value
 * step of the other thumb. The listener gets the track geometry once and the thumb edges on each
 * draw.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.netease.date.R;

public class FilterDoubleSeekBar extends View {
	
	private static final String TAG = FilterDoubleSeekBar.class.getSimpleName();

    /**
     * The range is inclusive, so 18 to 60 holds 43 values; startValue places the left thumb at
     * first layout.
     */
    private int maxValue = 60;
    private int minValue = 18;
    private int startValue = 18;
    private int viewWidth;
    private int viewHeight;
    private float leftCenter;
    private float rightCenter;
    private Paint thumbPaint;
    private Paint trackPaint;
    private int thumbSize;
    /**
     * Pixel x that the active thumb's centre should move to; updateThumbs applies it on the next
     * draw.
     */
    private float thumbPosition;
    /**
     * Pixels per value; stays zero until the first draw supplies a width.
     */
    private float valueScale;
    private RectF leftThumbRect;
    private RectF rightThumbRect;
    /**
     * Set by hitTest on ACTION_DOWN and fixed for the rest of the gesture.
     */
    private boolean rightTouched;
    private float downX;
    private float strokeWidth;
    private boolean touching;
    
    private TransformListener listener;
    
	public void setListener(TransformListener listener) {
		this.listener = listener;
	}

    public FilterDoubleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FilterDoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterDoubleSeekBar(Context context) {
        super(context);
        init();
    }

    private void init() {

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(Color.WHITE);

        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F,
                getResources().getDisplayMetrics());
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);

        thumbSize = getResources().getDimensionPixelSize(R.dimen.info_margin_32dp);
        // valueScale is still zero here, so this yields thumbSize / 2; measureSize recomputes it
        // once the width is known.
        thumbPosition = thumbSize / 2 + startValue * valueScale;
    }

    /**
     * Only requests a redraw from the current thumb state.
     */
    public void setSelection(int index) {
        this.postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before the rectangles are built, because their positions use viewWidth,
        // viewHeight and valueScale.
        measureSize(canvas);
        updateThumbs();

        float deltaL = 0 + strokeWidth;
        float deltaH = viewHeight - strokeWidth;

        // Built once; later moves offset this rectangle rather than recreating it. Example:
        // startValue 18, valueScale 11 and thumbSize 64 give left 198, right 262 and centre 230.
        if (leftThumbRect == null) {
            float left = startValue * valueScale;
            float top = deltaL - strokeWidth;
            float right = (startValue * valueScale) + thumbSize;
            float bottom = deltaH + strokeWidth;
            leftThumbRect = new RectF(left, top, right, bottom);
            
            leftCenter = left +   thumbSize / 2;
    }

    // The right thumb starts flush with the right edge, marking the top of the range.
    if (rightThumbRect == null) {
        float left = viewWidth - thumbSize;
        float top = deltaL - strokeWidth;
        float right = left + thumbSize;
        float bottom = deltaH + strokeWidth;
        rightThumbRect = new RectF(left, top, right, bottom);
        
        rightCenter = right - thumbSize / 2;
        
        if (listener != null) {
            // Sent once, with the inner edges of both thumbs and the track width left over after
            // two thumbs.
            listener.onRotate(leftThumbRect.right, rightThumbRect.left, viewWidth - thumbSize*2);
        }
    }

        // Thumb outlines and the stretch between the thumbs share one colour; the stretches
        // outside the thumbs use another.
        trackPaint.setColor(getResources().getColor(R.color.ct5));
        trackPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(leftCenter, viewHeight/2, thumbSize/2, trackPaint);
        canvas.drawCircle(rightCenter, viewHeight/2, thumbSize/2, trackPaint);
        
        canvas.drawLine(leftThumbRect.right, viewHeight/2, rightThumbRect.left, viewHeight/2, trackPaint);
        
        
        trackPaint.setColor(getResources().getColor(R.color.ct3));
        canvas.drawLine(0, viewHeight/2, leftThumbRect.left, viewHeight/2, trackPaint);
        canvas.drawLine(rightThumbRect.right, viewHeight/2, viewWidth, viewHeight/2, trackPaint);

        if (listener != null) {
            // Sent on every draw: the left thumb's left edge, the right thumb's left edge minus
            // one thumb, the space from the right thumb's left edge to the view's end, and which
            // thumb is active.
            listener.onFlingStart(leftThumbRect.right - thumbSize, rightThumbRect.left - thumbSize, viewWidth - rightThumbRect.left, rightTouched);
        }
    }

    /**
     * Example with the right thumb active: thumbPosition 300, thumbSize 64 and a left thumb right
     * edge of 270 give 300 - 32 - 270 = -2, below one value step, so the method returns and
     * neither the rectangle nor rightCenter changes.
     */
    private void updateThumbs() {
        if (rightTouched) {
            if (rightThumbRect != null) {
                if (thumbPosition - thumbSize / 2 - leftThumbRect.right < valueScale) {
                    return;
                }
                rightThumbRect.offsetTo(thumbPosition - thumbSize / 2, 0);
            }

            rightCenter = thumbPosition;
        } else {
            if (leftThumbRect != null) {
            	// Mirror check for the left thumb: its right edge must stay at least one value
            	// step away from the right thumb's left edge.
            	if (rightThumbRect.left - thumbPosition - thumbSize / 2 < valueScale) {
                    return;
                }
            	
                leftThumbRect.offsetTo(thumbPosition - thumbSize / 2, 0);
            }

            leftCenter = thumbPosition;
        }

    }

    /**
     * Each dimension is captured on the first draw where it is still zero; the scale and the start
     * position are derived at that same moment.
     */
    private void measureSize(Canvas canvas) {
        if (viewWidth == 0) {
            viewWidth = canvas.getWidth();

            setScale(minValue, maxValue);
            thumbPosition = thumbSize / 2 + startValue * valueScale;
        }

        if (viewHeight == 0) {
            viewHeight = canvas.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();

        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            touching = hitTest(x);

            if (touching) {
                if (listener != null) {
                    listener.onScale(x);
                }

                moveThumb(x, false);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touching) {
                moveThumb(x, true);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (touching) {
                moveThumb(x, true);

                if (listener != null) {
                    listener.onTranslate(x, leftThumbRect.right, rightThumbRect.left);
                }
            }
            
            touching = false;
        }

        return touching ? true : super.onTouchEvent(event);
    }

    /**
     * The right thumb is checked first, so where both zones contain x the right thumb wins; each
     * zone reaches 20 px past its rectangle on both sides.
     */
    private boolean hitTest(float x) {
        if (rightThumbRect != null && (rightThumbRect.left - 20) < x && (rightThumbRect.right + 20) > x) {
            rightTouched = true;
            return true;
        } else if (leftThumbRect != null && (leftThumbRect.left - 20) < x && (leftThumbRect.right + 20) > x) {
            rightTouched = false;
            return true;
        }

        return false;
    }

    /**
     * Outside the half-thumb margins the position is pinned to an end, but only for the thumb that
     * owns that end: with the left thumb active, x 5 and thumbSize 64, thumbPosition becomes 32.
     * Inside the margins a down event (update false) leaves the thumb in place, and only later
     * events follow the finger.
     */
    private void moveThumb(float x, boolean update) {
        if (x > viewWidth - thumbSize / 2 || x < thumbSize / 2) {
            // Clamp the thumb to the track ends
            if (rightTouched && x > viewWidth - thumbSize / 2) {
                thumbPosition = viewWidth - thumbSize / 2;
                rightCenter = thumbPosition;
            } else if (!rightTouched && x < thumbSize / 2) {
                thumbPosition = thumbSize / 2;
                leftCenter = thumbPosition;
            }

            invalidate();
        }else if (update) {
            this.thumbPosition = x;
            invalidate();
        }
    }

    /**
     * Sets new scale for seek bar
     *
     * @param start  start value for seek bar
     * @param end     end value for seek bar
     */
    public void setScale(int start, int end) {
    	// Splits the track left after two thumbs by the inclusive count of values. Example:
    	// viewWidth 600 and thumbSize 64 over 18 to 60 give (600 - 128) / 43 ≈ 10.98 px per value.
    	valueScale = (float) (viewWidth - thumbSize*2)/(end - start + 1);
    }

}
