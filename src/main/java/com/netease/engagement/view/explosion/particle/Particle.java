package com.netease.engagement.view.explosion.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One piece of an exploding view: a coloured dot that moves as the explosion progresses.
 */
public abstract class Particle {
    public float cx;
    public float cy;
    public int color;

    public Particle(int color, float x, float y) {
        this.color = color;
        this.cx = x;
        this.cy = y;
    }

    /** Moves the particle for progress factor (0 to 1), then draws it. */
    public void draw(Canvas canvas, Paint paint, float factor) {
        calculate(factor);
        draw(canvas, paint);
    }

    protected abstract void draw(Canvas canvas, Paint paint);

    protected abstract void calculate(float factor);
}
