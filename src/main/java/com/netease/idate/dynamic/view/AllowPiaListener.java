/*
 * Stores the allow-pia preference from a view's visibility: each time the watched view turns
 * visible or hidden, the new state is saved in AppSettings.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.service.config.AppSettings;
import com.netease.engagement.widget.VisibilityListener;

class AllowPiaListener implements VisibilityListener {
    final ActivitySendDynamic activity;

    AllowPiaListener(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(View changedView, boolean isVisible) {
        AppSettings.setAllowPia(activity.getApplicationContext(), isVisible);
    }
}
