/*
 * Click handler whose action depends on the account's sex value. A value of 0 opens the
 * ActivityYuanfen screen with false. Any other value switches the home activity's view pager to
 * page 0.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.engagement.view.CustomViewPager;
import com.netease.idate.setting.view.ActivityYuanfen;
import com.netease.service.db.account.AccountManager;

class YuanfenClickListener implements View.OnClickListener {
    final ChatListFragment host;
    
    YuanfenClickListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager.getInstance().getSex() == 0) {
            ActivityYuanfen.startFromActivity(host.getActivity(), false);
        } else {
            // The cast assumes the host fragment sits in ActivityHome. A null pager is left alone.
            CustomViewPager viewPager = ((ActivityHome) host.getActivity()).getViewPager();
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
