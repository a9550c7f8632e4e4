/*
 * Ratio and mode from computeScale: 0 is width, 1 is height, anything else is the fallback.
 */
package com.netease.engagement.view.pia;

class PiaScale {
    float scale;
    int scaleMode;
    final PiaImageRenderer renderer;

    PiaScale(PiaImageRenderer renderer) {
        this.renderer = renderer;
    }
}
