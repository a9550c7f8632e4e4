package com.netease.engagement.view.explosion.factory;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.netease.engagement.view.explosion.particle.Particle;

/**
 * Cuts a view's bitmap into the particles of one explosion.
 */
public abstract class ParticleFactory {
    /** bound is where the view stands on the explosion overlay. */
    public abstract Particle[][] generateParticles(Bitmap bitmap, Rect bound);
}
