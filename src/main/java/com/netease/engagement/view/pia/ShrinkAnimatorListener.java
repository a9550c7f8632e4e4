/*
 * Mirrors ResetAnimatorListener, but adds a sticker view instead of a bubble. When the prior
 * animation ends, circleView scales from 0.05 to 0 over 300 ms. The sticker for the PiaInfo is
 * added at once, and tagOffset is recomputed from tagContainer's current screen position minus
 * topInset.
 */
package com.netease.engagement.view.pia;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.netease.service.protocol.meta.PiaInfo;

// Animation listeners
class ShrinkAnimatorListener implements Animator.AnimatorListener {
    final PiaCanvasView piaCanvasView;
    final PiaInfo piaInfo;

    ShrinkAnimatorListener(PiaCanvasView piaCanvasView, PiaInfo piaInfo) {
        this.piaCanvasView = piaCanvasView;
        this.piaInfo = piaInfo;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(this.piaCanvasView.circleView, "ScaleX", new float[]{0.05f, 0.0f});
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(this.piaCanvasView.circleView, "ScaleY", new float[]{0.05f, 0.0f});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.play(xAnim).with(yAnim);
        animSet.start();
        // The sticker is added while the circle is still shrinking, not after it.
        PiaCanvasView.accessAddStickerView(this.piaCanvasView, this.piaInfo, true);
        this.piaCanvasView.tagContainer.getLocationOnScreen(this.piaCanvasView.canvasLocation);
        // The location must be refreshed first so tagOffset uses the container's current position.
        this.piaCanvasView.tagOffset = this.piaCanvasView.canvasLocation[1] - this.piaCanvasView.topInset;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
