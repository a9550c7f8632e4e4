/*
 * Closes the whole host activity, not just the fragment, when the action bar's left button is
 * tapped.
 */
package com.netease.idate.profile.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PrivatePhotoFragment owner;

    CloseClickListener(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
