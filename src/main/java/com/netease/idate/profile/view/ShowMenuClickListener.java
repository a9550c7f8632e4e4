/*
 * Click handler that opens the more-menu only while the fragment's action bar is visible; it
 * behaves the same as ShowMenuAltClickListener.
 */
package com.netease.idate.profile.view;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {

    final PersonalDataFragment work;

    ShowMenuClickListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        if (work.actionBar.isShown()) {
            work.showMoreMenu();
        }
    }

}
