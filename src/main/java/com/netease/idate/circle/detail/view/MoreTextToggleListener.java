/*
 * Click handler that switches a MoreTextView between expanded and collapsed. It notifies
 * expandListener, switches between the see-more and retract controls, and animates the container
 * from its current height to the target height.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;
import android.view.animation.Animation;

class MoreTextToggleListener implements View.OnClickListener {

    final MoreTextView view;

    /**
     * Starts false, so the first click expands.
     */
    boolean expanded;

    MoreTextToggleListener(MoreTextView moreTextView) {
        this.view = moreTextView;
    }

    public void onClick(View clickedView) {
        this.expanded = !this.expanded;
        // Clearing a running animation first makes the current height the starting point, so a
        // quick second click reverses from wherever the container is.
        this.view.contentContainer.clearAnimation();
        int startHeight = this.view.contentContainer.getHeight();
        int heightDelta;
        if (this.expanded) {
            if (this.view.expandListener != null) {
                this.view.expandListener.onExpand();
            }
            // Full height is line height times line count, e.g. 8 lines of 40 give 320; the delta
            // is that minus the current height.
            heightDelta = this.view.textView.getLineHeight() * this.view.textView.getLineCount() - startHeight;
            this.view.showRetract();
        } else {
            if (this.view.expandListener != null) {
                this.view.expandListener.onCollapse();
            }
            // The collapsed target is the same as in MoreTextExpandRunnable: maxLines lines, plus
            // one more when the ellipsis is enabled.
            heightDelta = (this.view.ellipsisEnabled ? this.view.maxLines + 1 : this.view.maxLines) * this.view.textView.getLineHeight() - startHeight;
            this.view.showSeeMore();
        }

        Animation animation = new MoreTextHeightAnimation(this, startHeight, heightDelta);
        // collapsedHeight is used as the duration, which setDuration reads as milliseconds.
        animation.setDuration(this.view.collapsedHeight);
        this.view.contentContainer.startAnimation(animation);
    }
}
