/*
 * Finishes the host activity of IntimacyFragment when clicked, and does nothing once the fragment
 * is no longer added to an activity.
 */
package com.netease.idate.dynamic.intimacy;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final IntimacyFragment fragment;

    BackClickListener(IntimacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded()) {
            fragment.getActivity().finish();
        }
    }

}
