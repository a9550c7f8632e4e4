/*
 * Sends the trimmed contents of the activity's URL field to DeepLinkRouter on click, so typed and
 * selected routes are opened the same way.
 */
package com.netease.engagement.debug.route;

import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

class RouteGoClickListener implements View.OnClickListener {
    final RouteTestActivity activity;

    RouteGoClickListener(RouteTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeepLinkRouter.handleDeepLink(activity, activity.urlEditText.getText().toString().trim());
    }
}
