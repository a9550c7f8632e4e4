/*
 * Toggles the chat list's top menu as the sort menu when the title is tapped, and expands the
 * title when the toggle opens it.
 */
package com.netease.idate.home.view;

import android.view.View;

/**
 * 标题被点击时展开排序菜单
 */
class TitleMenuClickListener implements View.OnClickListener {
    final ChatListFragment chatListFragment;

    TitleMenuClickListener(ChatListFragment chatListFragment) {
        this.chatListFragment = chatListFragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the menu is busy.
        if (!this.chatListFragment.topMenuView.isBusy()) {
            // Sort items and the current sortIndex are loaded only when the menu is hidden and its
            // identity is not already "sort", so an open menu keeps its items.
            if (!this.chatListFragment.topMenuView.isShowing() && this.chatListFragment.topMenuView.getIdentify() != "sort") {
                this.chatListFragment.topMenuView.setItems(this.chatListFragment.sortItems, this.chatListFragment.sortIndex);
                this.chatListFragment.topMenuView.setIdentify("sort");
            }
            if (this.chatListFragment.topMenuView.toggle()) {
                this.chatListFragment.actionBar.expandTitle();
            }
        }
    }
}
