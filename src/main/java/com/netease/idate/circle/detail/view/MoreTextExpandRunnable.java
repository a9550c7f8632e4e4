/*
 * Sizes the text container of a MoreTextView from the current line count. Text longer than
 * maxLines is clipped to a fixed height and the see-more control is shown. Shorter text wraps to
 * its own height, with both the ellipsis and see-more hidden.
 */
package com.netease.idate.circle.detail.view;

import android.widget.LinearLayout;

class MoreTextExpandRunnable implements Runnable {

    final MoreTextView view;

    MoreTextExpandRunnable(MoreTextView moreTextView) {
        this.view = moreTextView;
    }

    public void run() {
        LinearLayout.LayoutParams layoutParams;
        // The line count must already be known, so this has to run after the text view has been
        // laid out.
        if (this.view.textView.getLineCount() > this.view.maxLines) {
            layoutParams = (LinearLayout.LayoutParams) this.view.contentContainer.getLayoutParams();
            // One extra line is reserved when the ellipsis is enabled, e.g. maxLines 3 at line
            // height 40 gives 160 pixels, or 120 without the ellipsis.
            layoutParams.height = (this.view.ellipsisEnabled ? this.view.maxLines + 1 : this.view.maxLines) * this.view.textView.getLineHeight();
            this.view.contentContainer.setLayoutParams(layoutParams);
            // requestLayout makes the new height take effect.
            this.view.contentContainer.requestLayout();
            this.view.showSeeMore();
        } else {
            layoutParams = (LinearLayout.LayoutParams) this.view.contentContainer.getLayoutParams();
            // WRAP_CONTENT, so short text takes its natural height.
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            this.view.contentContainer.setLayoutParams(layoutParams);
            this.view.contentContainer.requestLayout();
            this.view.hideEllipsisAndSeeMore();
        }
    }
}
