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
        if (host.topMenu.isMenuOpen()) {
            return;
        }
        // Options and the "select" identify are set only when the menu has no items and is not
        // already tagged "select". Otherwise the menu is shown as it is.
        if (!host.topMenu.hasMenuItems() && !"select".equals(host.topMenu.getIdentify())) {
            host.topMenu.setMenuItems(host.selectOptions, host.selectIndex);
            host.topMenu.setIdentify("select");
        }
        host.topMenu.showMenu();
    }
}
