/*
 * Opens the user page for the joiner shown in a row's head image. The uid and sex are passed as
 * strings, and the adapter's context starts the page. A null user makes the click do nothing.
 */
package com.netease.idate.award.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.RankUserInfo;

class HeadClickListener implements View.OnClickListener {

    final RankUserInfo user;
    final JoinListAdapter adapter;
    HeadClickListener(JoinListAdapter adapter, RankUserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (user != null) {
            ActivityUserPage.start(adapter.context,
                    String.valueOf(user.getUid()), String.valueOf(user.getSex()));
        }
    }
}
