/*
 * Reacts to "@" in the input: in a group chat it lowers the keyboard and opens the member search
 * from the host fragment, passing the group id and request code 4114.
 */
package com.netease.engagement.dialog;

import android.text.Editable;
import com.netease.engagement.view.AtInputListener;
import com.netease.idate.home.view.ActivityAtSearch;

/**
 * "@" typed in a group chat: picks a member to mention (result 4114).
 */
class AtSearchWatcher implements AtInputListener {
    final SessionBottomViewHelper helper;

    AtSearchWatcher(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAtInput(Editable s) {
        // A private chat has no members to pick from, so there the "@" stays as plain text.
        if (!helper.host.isPrivateChat()) {
            helper.setKeyboardVisible(false);
            ActivityAtSearch.startFromFragment(helper.host, true, helper.host.groupId, 4114);
        }
    }
}
