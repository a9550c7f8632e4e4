/*
 * Posted 300 ms after a keyboard change, it clears ignoreScroll so the scroll listener handles
 * events again.
 */
package com.netease.idate.award.view;

class ClearSuppressRunnable implements Runnable {
    final AwardDetailFragment fragment;

    ClearSuppressRunnable(AwardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ignoreScroll = false;
    }
}
