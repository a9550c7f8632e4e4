/*
 * Runs a one-second animation from 0 to 1 whose value places a grid of particles that a
 * ParticleFactory builds from a bitmap and its bounds. The host view calls drawParticles from its
 * own onDraw. While the animator is started, every particle is drawn with the current fraction and
 * the host is invalidated again, so frames keep coming until the animator is no longer started.
 */
package com.netease.engagement.view.explosion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.netease.engagement.view.explosion.factory.ParticleFactory;
import com.netease.engagement.view.explosion.particle.Particle;

public class ExplosionAnimator extends ValueAnimator{
	
	private View view;
	private Paint paint;
    private ParticleFactory generator;
    private Particle[][] particles;
	
	public ExplosionAnimator(View view, Bitmap bitmap, Rect bound, ParticleFactory generator){
		this.generator = generator;
		paint = new Paint();

		this.view = view;
        setFloatValues(0f, 1f);
        setDuration(1000L);
        particles = this.generator.generateParticles(bitmap, bound);
	}
	
	public void drawParticles(Canvas canvas){
		if(isStarted()){
			for(Particle[] p: particles){
				for(Particle pp: p){
					// The animated value is the Float between 0 and 1 set up by setFloatValues.
					pp.draw(canvas, paint, (Float) getAnimatedValue());
				}
			}
			// Asks for the next frame; once the animator is no longer started, nothing here asks
			// for more draws.
			view.invalidate();
		}
	}
	
	@Override
    public void start() {
        super.start();
        // Forces the first draw, because drawParticles only re-invalidates once it is already
        // being called.
        view.invalidate();
        Log.d("ExplosionField", "ExplosionAnimator.start");
    }
    
    @Override
    public void end() {
        super.end();
        Log.d("ExplosionField", "ExplosionAnimator.end");
    }
}
