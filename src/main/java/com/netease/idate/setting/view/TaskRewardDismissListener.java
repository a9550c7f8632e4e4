/*
 * Runs when the reward popup closes and calls the fragment's onFirstVisible, reached through the
 * callback's listener and adapter.
 */
package com.netease.idate.setting.view;

import android.content.DialogInterface;

class TaskRewardDismissListener implements DialogInterface.OnDismissListener {

    final TaskRewardCallback owner;

    TaskRewardDismissListener(TaskRewardCallback callback) {
        owner = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.adapter.fragment.onFirstVisible();
    }

}
