/*
 * Same behaviour as TogglePanelAltClickListener: goBack runs only when the fragment's action bar
 * is shown, otherwise the click is ignored.
 */
package com.netease.idate.profile.view;

import android.view.View;

class TogglePanelClickListener implements View.OnClickListener {

    final PersonalDataFragment work;

    TogglePanelClickListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        if (work.actionBar.isShown()) {
            work.goBack();
        }
    }

}
