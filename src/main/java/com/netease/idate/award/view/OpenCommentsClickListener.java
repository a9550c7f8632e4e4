/*
 * Closes the join list's top banner for good. It stores false in the per-user setting that
 * onCreateView checks, then hides the banner at once.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;

class OpenCommentsClickListener implements View.OnClickListener {
    final AwardJoinListFragment owner;

    OpenCommentsClickListener(AwardJoinListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AppSettings.setJoinTopVisible(owner.getActivity(),
                AccountManager.getInstance().getUserIdLong(),
                false);
        owner.topLayout.setVisibility(View.GONE);
    }
}
