/*
 * Handles the confirm button: closes the menu without a selection, then posts the filter report.
 */
package com.netease.idate.common.widget;

import android.view.View;

class TopMenuToggleListener implements View.OnClickListener {

    final TopMenuView menuView;

    TopMenuToggleListener(TopMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.collapse(false);
        // Posting runs the report after this click handler has returned, rather than inside it.
        menuView.post(new TopMenuRunnable(this));
    }
}
