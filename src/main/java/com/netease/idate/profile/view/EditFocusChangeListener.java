/*
 * Enables the owner's save action whenever the watched view gains or loses focus; the focus state
 * itself is ignored.
 */
package com.netease.idate.profile.view;

import android.view.View;

class EditFocusChangeListener implements View.OnFocusChangeListener {
    final DetailInfoFragment owner;

    EditFocusChangeListener(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.owner.setSaveEnabled(true);
    }
}
