/*
 * Runs after a head is added to SelectPeopleFragment's strip. It scrolls the strip to its end,
 * then plays the add animation on the head, with an AnimationEndListener built on this runnable.
 */
package com.netease.idate.group.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;

class ScrollAnimRunnable implements Runnable {
    /**
     * position and uid are not read in run; they stay on the runnable that is handed to
     * AnimationEndListener.
     */
    final SelectPeopleFragment outer;
    final HeadView headView;
    final int position;
    final long uid;

    ScrollAnimRunnable(SelectPeopleFragment selectPeopleFragment, HeadView headView, int pos, long uid) {
        this.outer = selectPeopleFragment;
        this.headView = headView;
        this.position = pos;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Scrolling by the container's width plus 100 px overshoots whatever is left, and
        // HorizontalScrollView stops at its right end.
        outer.scrollView.smoothScrollBy(outer.container.getWidth() +100, 0);

        // The fragment can detach during the posted delay, and loading the animation needs its
        // activity.
        if(outer.getActivity() ==null){
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(outer.getActivity(), R.anim.add_group_animation);
        anim.setAnimationListener(new AnimationEndListener(this));
        headView.startAnimation(anim);
    }
}
