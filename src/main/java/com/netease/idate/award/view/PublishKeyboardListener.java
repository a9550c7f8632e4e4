/*
 * Shows or hides the send bar when the publish screen reports an index change. It reacts only to
 * -2 and -3 and ignores every other index.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.engagement.view.OnIndexChangeListener;

class PublishKeyboardListener implements OnIndexChangeListener {
    final ActivityAwardPublish owner;

    PublishKeyboardListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case -2:
                // -2 shows the bar. The visibility check skips a redundant update when it is
                // already shown.
                if (owner.sendContainer.getVisibility() != View.VISIBLE) {
                    owner.sendContainer.setVisibility(View.VISIBLE);
                }
                break;
            case -3:
                if (owner.sendContainer.getVisibility() == View.VISIBLE) {
                    // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
                    owner.sendContainer.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
