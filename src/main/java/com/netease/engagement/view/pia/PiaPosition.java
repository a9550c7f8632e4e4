/*
 * Top-left drawing coordinates in bitmap pixels, returned by the position methods.
 */
package com.netease.engagement.view.pia;

class PiaPosition {

    double left;

    double top;

    final PiaImageRenderer renderer;

    PiaPosition(PiaImageRenderer renderer) {
        this.renderer = renderer;
    }
}
