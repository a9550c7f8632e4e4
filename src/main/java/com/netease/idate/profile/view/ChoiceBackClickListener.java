/*
 * Left-button handler for the choice screen's action bar: it submits the current selection, which
 * returns the result and closes the activity.
 */
package com.netease.idate.profile.view;

import android.view.View;

class ChoiceBackClickListener implements View.OnClickListener {
    final SelfPageChoiceFragment owner;

    ChoiceBackClickListener(SelfPageChoiceFragment selfPageChoiceFragment) {
        this.owner = selfPageChoiceFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.submitSelection();
    }
}
