/*
 * Handles a tap on a head in the selection strip by removing that member from
 * GroupChatMembersFragment's selection. It reaches the fragment and the member through the
 * AddAnimationListener and AddHeadRunnable that revealed the head.
 */
package com.netease.idate.group.view;

import android.view.View;

/**
 * the head remove click listener.
 */
class HeadRemoveClickListener implements View.OnClickListener {

    final AddAnimationListener animationListener;

    HeadRemoveClickListener(AddAnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    public void onClick(View v) {
        animationListener.runnable.fragment.removeSelected(animationListener.runnable.info);
    }

}
