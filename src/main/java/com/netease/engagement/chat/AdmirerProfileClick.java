/*
 * Opens the user page for the admirer held by an AdmirerRankBinder when the row's avatar is
 * tapped, passing its uid and the constant 1 as strings.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;

class AdmirerProfileClick implements View.OnClickListener{

    final AdmirerRankBinder binder;

    AdmirerProfileClick(AdmirerRankBinder userInfo){
        binder = userInfo;

    }

    @Override
    public void onClick(View view) {
        ActivityUserPage.start(binder.context, String.valueOf(binder.userInfo.getUid()), String.valueOf(1));
    }
}
