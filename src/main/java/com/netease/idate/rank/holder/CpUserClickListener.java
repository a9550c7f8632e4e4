/*
 * Opens the profile page of one person in a couple row. It passes the logged-in account's sex as
 * the second argument and takes the context from the holder's root view.
 */
package com.netease.idate.rank.holder;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.RankUserInfo;

class CpUserClickListener implements View.OnClickListener {

    final CpRankItemHolder holder;
    final RankUserInfo info;

    CpUserClickListener(CpRankItemHolder holder, RankUserInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ActivityUserPage.start(holder.getRootView().getContext(), String.valueOf(info.getUid()), String.valueOf(AccountManager.getInstance().getSex()));
    }
}
