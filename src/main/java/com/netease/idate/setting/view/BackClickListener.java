/*
 * Back button handler for the hosting activity. It pops the top fragment when the back stack holds
 * any entries, and otherwise finishes the activity.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.FragmentManager;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final ActivityForCommonFragment activity;

    BackClickListener(ActivityForCommonFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // With an empty stack there is nothing to pop, so the whole screen closes instead.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }
}
