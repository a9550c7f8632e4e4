/*
 * Alternate menu button handler: it opens the fragment's more-menu only while its action bar is
 * shown, so taps with the bar hidden are ignored.
 */
package com.netease.idate.profile.view;

import android.view.View;

class ShowMenuAltClickListener implements View.OnClickListener {

    final PersonalDataFragment work;

    ShowMenuAltClickListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        if (work.actionBar.isShown()) {
            work.showMoreMenu();
        }
    }

}
