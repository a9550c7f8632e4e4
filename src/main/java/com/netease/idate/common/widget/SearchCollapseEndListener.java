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
        // Text and icon are cleared only once the tip has slid away.
        collapseListener.search.owner.tipText.setText("");
        collapseListener.search.owner.tipText.setVisibility(View.INVISIBLE);
        collapseListener.search.owner.tipIcon.setVisibility(View.GONE);
        // The flag is reset before onClear runs, so a pending clear is delivered once per
        // collapse.
        if (collapseListener.search.owner.clearPending) {
            collapseListener.search.owner.clearPending = false;
            if (collapseListener.search.owner.clearListener != null) {
                collapseListener.search.owner.clearListener.onClear();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
