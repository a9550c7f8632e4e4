/*
 * Task that marks the page's statusFlag true and, when addYxLayout is non-null, hides the
 * edit-my-info layout and the notify text. Those two views are touched only when addYxLayout
 * exists.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.d.yixinadd.Task;

class GirlPageLoadedListener implements Task {
    GirlPageLoadedListener(final UserPageFragment _page) {
        page = _page;
    }

    @Override
    public void run() {
        page.statusFlag = true;
        if (page.addYxLayout != null) {
            page.editMyInfoLayout.setVisibility(View.GONE);
            page.notifyYixinText.setVisibility(View.GONE);
        }
    }

    final UserPageFragment page;
}
