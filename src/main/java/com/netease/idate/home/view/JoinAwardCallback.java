/*
 * When the avatar selection dialog finishes, sends a join request for the stored award id.
 * HomeFragment.showJoinAwardDialog creates it, and JoinAwardResponseHandler reads awardId back
 * from it.
 */
package com.netease.idate.home.view;

import com.netease.idate.d.yixinadd.DismissCallback;
import com.netease.idate.api.IdateApi;

class JoinAwardCallback implements DismissCallback{
    final HomeFragment homeFragment;
    final long awardId;

    JoinAwardCallback(HomeFragment homeFragment, long awardId) {
        this.homeFragment = homeFragment;
        this.awardId = awardId;
    }

    @Override
    public void onFinished() {
        IdateApi.getInstance().joinAward(this.awardId, new JoinAwardResponseHandler(this));
    }
}
