/*
 * Image load target for ActivityProfileExplore. On either outcome it hides the progress bar and
 * the cover. On success it may resize the portrait to fill its parent, with shrink and grow
 * animations. On error it shows a failure icon in place of the portrait.
 */
package com.netease.idate.profile.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.netease.date.R;
import com.netease.imageloader.callback.ProgressTarget;

class ExploreImageLoadCallback extends ProgressTarget {

    final ActivityProfileExplore work;

    ExploreImageLoadCallback(ActivityProfileExplore work) {
        super();
        this.work = work;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        work.progressBar.setVisibility(View.GONE);
        work.coverLayout.setVisibility(View.GONE);
        // Animates only when an animator exists and is idle, so a running animation is not
        // interrupted and a missing one skips the resize entirely.
        if (work.animator != null && !work.animator.isRunning()) {
            work.portraitView.startAnimation(work.createShrinkAnimation());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            work.portraitView.setLayoutParams(lp);
            work.portraitView.startAnimation(work.createGrowAnimation());
        }
    }

    @Override
    public void onError() {
        work.progressBar.setVisibility(View.GONE);
        work.coverLayout.setVisibility(View.GONE);
        work.portraitView.setImageDrawable(work.getResources().getDrawable(R.drawable.icon_photo_loaded_fail));
    }

}
