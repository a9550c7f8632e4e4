/*
 * A timer task that, when it fires, opens the home screen passing 3 and then closes the group
 * screen's activity.
 */
package com.netease.idate.group.view;

import com.netease.idate.home.view.ActivityHome;

import java.util.TimerTask;

class RedirectTimerTask extends TimerTask {
    RedirectTimerTask(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    public void run() {
        ActivityHome.start(fragment.getActivity(), 3);
        fragment.getActivity().finish();
    }
}
