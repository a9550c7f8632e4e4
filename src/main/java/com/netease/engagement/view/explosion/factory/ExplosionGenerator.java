/*
 * Bursts a view outward by cutting its bitmap into 8-pixel cells and sampling one pixel from each.
 * Each cell becomes a round BurstParticle that moves in a straight line away from the bound's
 * centre and fades. On each frame the progress factor goes through Particle.draw to calculate,
 * which sets position and alpha, and then to draw.
 */
package com.netease.engagement.view.explosion.factory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.netease.engagement.view.explosion.particle.Particle;

import java.util.Random;

/**
 * Bursts the view outward from its centre: each cell of the bitmap flies off and fades.
 */
public class ExplosionGenerator extends ParticleFactory {
    static final int PART_SIZE = 8;
    private static final Random RANDOM = new Random();

    @Override
    public Particle[][] generateParticles(Bitmap bitmap, Rect bound) {
        // Math.max gives at least one cell even when the bound is under eight pixels wide or high.
        int columns = Math.max(1, bound.width() / PART_SIZE);
        int rows = Math.max(1, bound.height() / PART_SIZE);
        Particle[][] particles = new Particle[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int color = bitmap.getPixel(column * (bitmap.getWidth() - 1) / columns,
                        row * (bitmap.getHeight() - 1) / rows);
                float x = bound.left + column * PART_SIZE;
                float y = bound.top + row * PART_SIZE;
                // Each cell moves away from the centre, up to twice its distance from it.
                float scale = 1 + RANDOM.nextFloat();
                // The offset is measured from the exact centre: in a bound from 0 to 80, a cell at
                // x = 0 with scale 1.5 gets dx = -60 and ends at x = -60.
                particles[row][column] = new BurstParticle(color, x, y,
                        (x - bound.exactCenterX()) * scale, (y - bound.exactCenterY()) * scale);
            }
        }
        return particles;
    }

    static class BurstParticle extends Particle {
        private final float startX;
        private final float startY;
        private final float dx;
        private final float dy;
        private float alpha = 1f;

        BurstParticle(int color, float x, float y, float dx, float dy) {
            super(color, x, y);
            startX = x;
            startY = y;
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        protected void calculate(float factor) {
            // Movement is linear in the factor, so each piece keeps one speed and reaches its
            // start plus its offset at factor 1.
            cx = startX + dx * factor;
            cy = startY + dy * factor;
            alpha = 1f - factor;
        }

        @Override
        protected void draw(Canvas canvas, Paint paint) {
            paint.setColor(color);
            paint.setAlpha((int) (Color.alpha(color) * alpha));
            canvas.drawCircle(cx, cy, PART_SIZE / 2f, paint);
        }
    }
}
