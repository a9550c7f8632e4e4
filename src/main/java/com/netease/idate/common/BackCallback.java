package com.netease.idate.common;

import android.support.v4.b.al;

class BackCallback implements SwipeBackListener {
    final ActivityEngagementBase owner;

    BackCallback(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    /**
     * Same branching as goBack, but the soft keyboard is left as it is.
     */
    @Override
    public void onSwipeBack() {
        al manager = owner.getSupportFragmentManager();
        if (manager.e() > 0) {
            manager.c();
        } else {
            owner.finish();
        }
    }
}
