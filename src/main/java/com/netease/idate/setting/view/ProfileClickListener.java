/*
 * Opens the user page of the signed-in account, with a fixed second argument of 1. It takes the id
 * from the account manager rather than from any admirer entry.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.db.account.AccountManager;

class ProfileClickListener implements View.OnClickListener {

    final AdmirerListFragment owner;

    ProfileClickListener(AdmirerListFragment admirerListFragment) {
        owner = admirerListFragment;
    }

    public void onClick(View v) {
        ActivityUserPage.start(owner.getActivity(), String.valueOf(AccountManager.getInstance().getUserIdLong()),
                String.valueOf(1));
    }
}
