/*
 * Holds the ControllerPullListView it was built with and presents it as a VideoHost.
 */
package com.netease.engagement.view;

import com.netease.idate.meida.VideoHost;

class PullListViewListener implements VideoHost {
    final ControllerPullListView view;

    PullListViewListener(ControllerPullListView rfv) {
        this.view = rfv;
    }
}
