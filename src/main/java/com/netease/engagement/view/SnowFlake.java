package com.netease.engagement.view;

/**
 * One flake of a {@link SnowView}: when it appears, where it starts across, how fast it drifts
 * across and falls (pixels per millisecond).
 */
class SnowFlake {
    final SnowView view;
    final long startTime;
    final float startOffset;
    final float drift;
    final float fallSpeed;

    SnowFlake(SnowView view, long startTime, float startOffset, float drift, float fallSpeed) {
        this.view = view;
        this.startTime = startTime;
        this.startOffset = startOffset;
        this.drift = drift;
        this.fallSpeed = fallSpeed;
    }
}
