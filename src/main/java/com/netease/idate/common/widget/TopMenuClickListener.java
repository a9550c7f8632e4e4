/*
 * Collapses the menu without a selection when it is clicked. It does nothing while the menu is
 * hidden or busy, and busy is cleared when an open or close sequence finishes.
 */
package com.netease.idate.common.widget;

import android.view.View;

class TopMenuClickListener implements View.OnClickListener {

    final TopMenuView menuView;

    TopMenuClickListener(TopMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        if (menuView.showing && !menuView.busy) {
            menuView.collapse(false);
        }
    }
}
