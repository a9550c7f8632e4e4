/*
 * Draws a two-state switch as a rounded track with a round thumb, 52 by 30 dp unless the parent's
 * measure spec says otherwise. A click flips the checked flag, redraws, runs the normal click
 * handling and then passes the new state to the changed listener. setCheck only stores the flag
 * and redraws, with no callback. onDraw reads the flag on every pass, so the track colour and
 * thumb side follow the latest state.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.date.R;

/**
 * On/off switch drawn as a rounded track with a round thumb. A click toggles it and tells the
 * listener the new state; setCheck only shows a state and tells nobody.
 */
public class SlideSwitch extends View {

    private boolean checked;
    private VisibilityListener changedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnChangedListener(VisibilityListener listener) {
        changedListener = listener;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        // The flag flips before super.performClick, so an ordinary OnClickListener that calls
        // isChecked already sees the new state, as does the changed listener after it.
        checked = !checked;
        invalidate();
        boolean handled = super.performClick();
        if (changedListener != null) {
            changedListener.onVisibilityChanged(this, checked);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the dp size unless the spec is exact or smaller. With density 2 the
        // wish is 104 by 60 px; under AT_MOST 80 the width becomes 80.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(getResources().getColor(checked ? R.color.c1 : R.color.cline));
        // A corner radius of half the height makes both ends of the track full semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(getResources().getColor(R.color.cbg2));
        // The thumb is 2 px smaller than the track's half height, leaving a rim. With h = 60 the
        // radius is 28, centred at x = 30 when off or w - 30 when on.
        float radius = h / 2 - 2;
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
