/*
 * Turns a view's bitmap into a grid of square pieces that drift sideways, fall faster and faster,
 * and fade out. generateParticles reads one pixel per 6-pixel cell and puts a FallingParticle at
 * that cell's corner. On each frame, Particle.draw passes the progress factor to calculate and
 * then draws the piece.
 */
package com.netease.engagement.view.explosion.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.netease.engagement.view.explosion.factory.ParticleFactory;
import com.netease.engagement.view.explosion.particle.Particle;

import java.util.Random;

/**
 * Breaks the view into pieces that drop down and fade, as when a tag is removed.
 */
public class ExplosionEffect extends ParticleFactory {
    private static final int PART_SIZE = 6;
    private static final Random RANDOM = new Random();

    @Override
    public Particle[][] generateParticles(Bitmap bitmap, Rect bound) {
        // Math.max keeps at least one piece, even for a view under six pixels wide or high.
        int columns = Math.max(1, bound.width() / PART_SIZE);
        int rows = Math.max(1, bound.height() / PART_SIZE);
        Particle[][] particles = new Particle[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Scaling by the last pixel index keeps the sample inside the bitmap: with a
                // 60-pixel-wide bitmap and 10 columns, column 9 reads x = 9 * 59 / 10 = 53.
                int color = bitmap.getPixel(column * (bitmap.getWidth() - 1) / columns,
                        row * (bitmap.getHeight() - 1) / rows);
                // Pieces fall between one and two view heights, drifting a little sideways.
                float fall = bound.height() * (1 + RANDOM.nextFloat());
                float drift = (RANDOM.nextFloat() - 0.5f) * bound.width();
                particles[row][column] = new FallingParticle(color, bound.left + column * PART_SIZE,
                        bound.top + row * PART_SIZE, drift, fall);
            }
        }
        return particles;
    }

    static class FallingParticle extends Particle {
        private final float startX;
        private final float startY;
        private final float drift;
        private final float fall;
        private float alpha = 1f;

        FallingParticle(int color, float x, float y, float drift, float fall) {
            super(color, x, y);
            startX = x;
            startY = y;
            this.drift = drift;
            this.fall = fall;
        }

        @Override
        protected void calculate(float factor) {
            cx = startX + drift * factor;
            // Squaring the factor makes the fall speed up: halfway through, a piece has dropped a
            // quarter of its fall.
            cy = startY + fall * factor * factor;
            alpha = 1f - factor;
        }

        @Override
        protected void draw(Canvas canvas, Paint paint) {
            paint.setColor(color);
            // setColor also sets the alpha, so the fade is applied after it, scaled from the
            // colour's own alpha: an opaque piece at factor 0.5 gets 127.
            paint.setAlpha((int) (Color.alpha(color) * alpha));
            canvas.drawRect(cx, cy, cx + PART_SIZE, cy + PART_SIZE, paint);
        }
    }
}
