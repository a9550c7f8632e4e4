/*
 * Runs shortly after a selected member's head has been added, still invisible, to the members
 * fragment's selection strip. It scrolls the strip to its end and then plays the appear animation,
 * whose listener reveals the head.
 */
package com.netease.idate.group.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

/**
 * the runnable for animation.
 */
class AddHeadRunnable implements Runnable {

    final GroupChatMembersFragment fragment;
    final HeadView head;
    final SmallPortraitInfo info;

    AddHeadRunnable(GroupChatMembersFragment f, HeadView v, SmallPortraitInfo i) {
        this.fragment = f;
        this.head = v;
        this.info = i;
    }

    @Override
    public void run() {

        // The requested distance exceeds the content width, and HorizontalScrollView clamps it, so
        // the strip stops at its right edge where the new head was appended.
        fragment.selectedScrollView.smoothScrollBy(fragment.selectedContainer.getWidth() + 100, 0);
        // When the fragment has no activity, no animation runs, so the head stays invisible and
        // never gets its remove listener.
        if (fragment.getActivity() != null) {
            Animation headAppearAnim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.add_group_animation);
            headAppearAnim.setAnimationListener(new AddAnimationListener(this));
            head.startAnimation(headAppearAnim);
        }
    }
}
