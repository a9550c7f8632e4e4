package com.netease.idate.group.view;

import android.view.View;

import com.netease.engagement.widget.VisibilityListener;
import com.netease.idate.api.IdateApi;

/**
 * Turns a visibility change into a do-not-disturb update for the fragment's group.
 */
class ToggleListener implements VisibilityListener {

    final GroupChatFragment owner;

    ToggleListener(GroupChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(View visView, boolean isVisi) {
        // Visible maps to 1 and hidden to 0; the reply goes to MemberSettingCallback.
        IdateApi.getInstance().setDnd(owner.groupId, isVisi ? 1 : 0,
                new MemberSettingCallback(this, owner));
    }
}
