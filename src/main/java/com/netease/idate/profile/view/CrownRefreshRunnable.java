/*
 * Reapplies the crown image from the current user's sex and crown id; it is a Runnable so it can
 * be posted or scheduled rather than run at once.
 */
package com.netease.idate.profile.view;

class CrownRefreshRunnable implements Runnable {
    final FragmentUserPageGirl fragment;

    CrownRefreshRunnable(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.headView.setCrownImage(fragment.userInfo.sex, fragment.userInfo.crownId);
    }
}
