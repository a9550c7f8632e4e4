package com.netease.idate.home.view;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final ChatListFragment host;
    
    SelectClickListener(ChatListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A click while the menu is already open does nothing.
        if (host.topMenuView.isShowing()) {
            return;
        }
        // Options and the "select" identify are set only when the menu is not already tagged
        // "select". Otherwise the menu is shown as it is.
        if (!"select".equals(host.topMenuView.getIdentify())) {
            host.topMenuView.setItems(host.selectItems, host.selectIndex);
            host.topMenuView.setIdentify("select");
        }
        host.topMenuView.toggle();
    }
}
