/*
 * Protocol callback that VideoListFragment registers in onCreate and removes in onDestroy. It
 * finishes the fragment's activity when a non-null loopback of type 15 arrives, and ignores every
 * other loopback and any null one.
 */
package com.netease.idate.album.video.view;

import android.app.Activity;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class ExitMessageHandler extends ResultCallback {

    final VideoListFragment owner;

    ExitMessageHandler(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoopBackResult(int type, LoopBack loopback) {
        if (loopback != null) {
            switch (loopback.getType()) {
            // loopback type 15 closes this screen
            case 15:
                Activity activity = owner.getActivity();
                // The fragment may no longer be attached when the callback fires, in which case
                // getActivity() returns null and nothing happens.
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                break;
            }
        }
    }
}
