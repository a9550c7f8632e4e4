/*
 * Click handler that opens RouteTestActivity through its static start method, using the clicked
 * view's context rather than the stored activity.
 */
package com.netease.engagement.debug;

import android.view.View;

import com.netease.engagement.debug.route.RouteTestActivity;

class OpenRouteTestListener implements View.OnClickListener {

    final DebugActivity activity;

    OpenRouteTestListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RouteTestActivity.start(v.getContext());
    }
}
