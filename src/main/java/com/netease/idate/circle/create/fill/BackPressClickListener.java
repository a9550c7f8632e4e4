/*
 * Action bar left-button handler that passes a click on to the host activity's back-press
 * handling. It does nothing once the fragment is no longer attached to an activity.
 */
package com.netease.idate.circle.create.fill;

import android.app.Activity;
import android.view.View;

class BackPressClickListener implements View.OnClickListener {

    final CircleCreateFillFragment fragment;

    BackPressClickListener(CircleCreateFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
