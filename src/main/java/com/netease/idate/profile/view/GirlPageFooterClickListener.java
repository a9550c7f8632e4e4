/*
 * Opens the more-operations menu on click, but only while the page's action bar is shown, so taps
 * while the bar is hidden do nothing.
 */
package com.netease.idate.profile.view;

import android.view.View;

class GirlPageFooterClickListener implements View.OnClickListener {
    GirlPageFooterClickListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onClick(View v) {
        if (page.actionBar.isShown()) {
            page.showMoreOperations();
        }
    }

    final FragmentUserPageGirl page;
}
