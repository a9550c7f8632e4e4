/*
 * Final stage of the banner collapse. When headLayout's slide-up ends, it empties and hides the
 * text, tip and banner. If a collapse was flagged as animating, it then asks the delegate to
 * refresh.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.view.animation.Animation;

class SearchCollapseEndListener implements Animation.AnimationListener {

    final SearchCollapseListener collapseListener;

    SearchCollapseEndListener(SearchCollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The text is emptied as well as hidden, so the next display does not show stale content.
        collapseListener.search.owner.contentText.setText("");
        collapseListener.search.owner.contentText.setVisibility(View.INVISIBLE);
        collapseListener.search.owner.headTip.setVisibility(View.GONE);
        collapseListener.search.owner.setVisibility(View.GONE);
        // The flag is reset before onRefresh runs, so the delegate is asked once per collapse.
        if (collapseListener.search.owner.animating) {
            collapseListener.search.owner.animating = false;
            if (collapseListener.search.owner.delegate != null) {
                collapseListener.search.owner.delegate.onRefresh();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
