/*
 * Passes a click to the host activity's onBackPressed only when that host is an
 * ActivityChoiceDynamicPia; a null or any other host ignores the click.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final ChoicePiaFragment owner;

    BackButtonClickListener(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.FragmentActivity activity = owner.getActivity();
        if (activity instanceof ActivityChoiceDynamicPia) {
            ((ActivityChoiceDynamicPia) activity).onBackPressed();
        }
    }
}
