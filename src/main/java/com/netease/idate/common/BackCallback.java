/*
 * Swipe-back action for ActivityEngagementBase. It pops the top fragment of the back stack, or
 * finishes the owner when the stack is empty.
 */
package com.netease.idate.common;

import android.support.v4.app.FragmentManager;

class BackCallback implements SwipeBackListener {
    final ActivityEngagementBase owner;

    BackCallback(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    @Override
    public void onSwipeBack() {
        FragmentManager manager = owner.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            owner.finish();
        }
    }
}
