/*
 * Task run when loading completes. It marks the user page as loaded and, if the add layout exists,
 * hides that layout and its tip.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.d.yixinadd.Task;

class PageLoadedListener implements Task {
    final FragmentUserPageGirl fragment;

    PageLoadedListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.isLoaded = true;
        // Both views are hidden together, and only when addYixinLayout is non-null.
        if (fragment.addYixinLayout != null) {
            fragment.addYixinLayout.setVisibility(View.GONE);
            fragment.notifyYixinTip.setVisibility(View.GONE);
        }
    }
}
