/*
 * Callback for the avatar dialog: when it finishes, the join is sent again for the stored award
 * id, and the result is reported through JoinAwardCallback.
 */
package com.netease.idate.award.view;

import com.netease.idate.api.IdateApi;
import com.netease.idate.d.yixinadd.DismissCallback;

class JoinAwardRequest implements DismissCallback {
    final AwardDetailFragment fragment;
    final long awardId;

    JoinAwardRequest(AwardDetailFragment fragment, long id) {
        super();
        this.fragment = fragment;
        awardId = id;
    }

    @Override
    public void onFinished() {
        IdateApi.getInstance().joinAward(awardId, new JoinAwardCallback(this));
    }
}
