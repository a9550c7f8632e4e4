/*
 * Action-bar right button handler that switches IntimacyFragment's presenter between browsing and
 * editing; the presenter then redraws the list.
 */
package com.netease.idate.dynamic.intimacy;

import android.view.View;

class EditToggleListener implements android.view.View.OnClickListener {

    final IntimacyFragment fragment;

    EditToggleListener(IntimacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.toggleEditMode();
    }

}
