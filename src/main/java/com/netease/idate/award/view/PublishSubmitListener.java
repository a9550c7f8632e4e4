/*
 * Back or close button of the publish screen. It saves the current text, when the field exists,
 * before asking the activity to exit, so the exit logic sees the latest content.
 */
package com.netease.idate.award.view;

import android.view.View;

class PublishSubmitListener implements View.OnClickListener {
    final ActivityAwardPublish owner;

    PublishSubmitListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onClick(View view) {
        if (owner.contentEdit != null) {
            owner.refreshContent(owner.contentEdit);
        }
        owner.onExitRequested();
    }
}
