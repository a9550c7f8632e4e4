/*
 * Puts the nickname field into editing: cursor at the end, focusable again, focused, and with the
 * soft keyboard shown.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.util.KeyboardUtil;

class FocusEditTextListener implements View.OnClickListener {
    final DetailInfoFragment owner;

    FocusEditTextListener(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.nickInput.setSelection(this.owner.nickInput.getText().length());
        // TagItemClickListener turns focusability off, so it has to be restored before
        // requestFocus, which does not work on a view that cannot take focus.
        this.owner.nickInput.setFocusable(true);
        this.owner.nickInput.setFocusableInTouchMode(true);
        this.owner.nickInput.requestFocus();
        KeyboardUtil.showKeyboard(this.owner.nickInput);
    }
}
