/*
 * Opens the portrait explorer with both portrait URLs and the screen rectangle of the tapped view;
 * it does nothing while the user info is not loaded.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.engagement.util.TouchUtil;

class PortraitExploreRunnable implements Runnable {
    final View view;
    final UserPageClickListener listener;

    PortraitExploreRunnable(UserPageClickListener l, View v) {
        listener = l;
        view = v;
    }

    @Override
    public void run() {
        if (listener.fragment.userInfo != null) {
            // The rectangle is read when this runs, after the profile click's 200 ms delay, so it
            // reflects any scroll to the top.
            ActivityProfileExplore.start(listener.fragment.getActivity(), listener.fragment.userInfo.portraitUrl, 0, listener.fragment.userInfo.portraitUrl192, TouchUtil.getViewRect(view));
        }
    }
}
