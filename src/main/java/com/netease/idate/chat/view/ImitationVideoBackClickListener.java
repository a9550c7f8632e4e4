/*
 * Sends a click to the preview activity's back handling, so it acts the same as the system back
 * key.
 */
package com.netease.idate.chat.view;

import android.view.View;

class ImitationVideoBackClickListener implements View.OnClickListener {
    final ActivityImitationVideoPreview activity;

    ImitationVideoBackClickListener(ActivityImitationVideoPreview activityImitationVideoPreview) {
        this.activity = activityImitationVideoPreview;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
