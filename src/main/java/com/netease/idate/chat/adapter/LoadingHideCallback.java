/*
 * Hides the selection bar of the one item it was made for; bindFirstItem makes it for the default
 * background.
 */
package com.netease.idate.chat.adapter;

import android.view.View;

class LoadingHideCallback implements HideCallback {

    final ChatBackgroundItemView item;

    LoadingHideCallback(ChatBackgroundItemView item) {
        this.item = item;
    }

    @Override
    public void hide() {
        item.loadingLayout.setVisibility(View.GONE);
    }
}
