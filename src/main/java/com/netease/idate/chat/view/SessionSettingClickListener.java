/*
 * Opens the session settings screen for the other user, passing the session fragment's flags and
 * alias.
 */
package com.netease.idate.chat.view;

import android.view.View;

class SessionSettingClickListener implements View.OnClickListener {

    final ChatSessionFragment fragment;

    SessionSettingClickListener(ChatSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean foundDynamic = fragment.hasDynamic;
        // The dynamic flag is also set when the message list exists and the adapter holds at least
        // one row, so any non-empty chat passes true.
        if (!foundDynamic && fragment.messageList != null
                && fragment.chatAdapter.getCount() > 0) {
            foundDynamic = true;
        }
        ActivitySessionSetting.start(fragment.getActivity(), fragment.otherUid, fragment.otherSex,
                fragment.dnd, fragment.isBlack, foundDynamic, fragment.hasStared,
                fragment.nickAlias);
    }
}
