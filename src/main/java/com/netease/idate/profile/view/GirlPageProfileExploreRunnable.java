/*
 * Delayed half of the profile click. It opens ActivityProfileExplore with the viewed user's two
 * portrait URLs and the clicked view's screen rect. It does nothing if user info is not loaded
 * when it runs.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.engagement.util.TouchUtil;

class GirlPageProfileExploreRunnable implements Runnable {
    GirlPageProfileExploreRunnable(final GirlPageActionClickListener l, final View v) {
        clickListener = l;
        clickedView = v;
    }

    @Override
    public void run() {
        // userInfo is checked at run time, 200 ms after the click, rather than when the runnable
        // was created.
        if (clickListener.page.userInfo != null) {
            ActivityProfileExplore.start(clickListener.page.getActivity(), clickListener.page.userInfo.portraitUrl, 1,
                    clickListener.page.userInfo.portraitUrl192, TouchUtil.getViewRect(clickedView));
        }
    }

    final GirlPageActionClickListener clickListener;
    final View clickedView;
}
