/*
 * Watches the fragment back stack and asks the dynamic adapter to refresh its host once the stack
 * is empty again.
 */
package com.netease.idate.profile.adapter;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    final DynamicPhotoClickListener outer;
    final FragmentManager fragmentManager;

    BackStackListener(DynamicPhotoClickListener outer, FragmentManager fragmentManager) {
        this.outer = outer;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBackStackChanged() {
        // Zero entries means every entry pushed onto the back stack has been popped.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            outer.adapter.notifyHostRefresh();
        }
    }
}
