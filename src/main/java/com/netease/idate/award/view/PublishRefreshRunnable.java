/*
 * Pushes the current text of the content field into the publish activity when run.
 */
package com.netease.idate.award.view;

class PublishRefreshRunnable implements Runnable {
    final ActivityAwardPublish owner;

    PublishRefreshRunnable(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void run() {
        owner.refreshContent(owner.contentEdit);
    }
}
