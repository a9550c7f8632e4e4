/*
 * A delayed action that opens the details screen for an award the user just joined. It is posted
 * with a delay, so it first checks that the fragment still has an activity.
 */
package com.netease.idate.award.view;

import com.netease.service.protocol.meta.JoinAward;

class JoinAwardOpener implements Runnable {
    final UserAwardListFragment owner;
    final JoinAward award;

    JoinAwardOpener(UserAwardListFragment awardListFragment2, JoinAward joinAward) {
        owner = awardListFragment2;
        award = joinAward;
    }

    @Override
    public void run() {
        // getActivity() is null once the fragment is detached, and the details screen is then
        // skipped.
        if (owner.getActivity() != null) {
            ActivityAwardDetails.startWithEdit(owner.getActivity(), award.getId(), true, true);
        }
    }
}
