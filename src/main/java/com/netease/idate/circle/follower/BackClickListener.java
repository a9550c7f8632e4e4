/*
 * Back button handler for the new-follower screen; it finishes the activity that hosts the
 * fragment.
 */
package com.netease.idate.circle.follower;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CircleNewFollowerFragment fragment;

    BackClickListener(CircleNewFollowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
