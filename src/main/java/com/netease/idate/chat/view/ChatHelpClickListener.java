/*
 * Handles clicks on the session fragment's three message tips. The history tip reloads the latest
 * unread rows and scrolls to them, the new-message tip scrolls to the end, and the intimacy tip
 * slides in or out. These handlers read and write the fragment's scroll and unread fields
 * directly. When the history tip finishes hiding, the intimacy tip is refreshed.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.chat.view.widget.MsgTipListener;
import com.netease.service.config.AppSettings;

class ChatHelpClickListener implements MsgTipListener {

    final ChatSessionFragment fragment;

    ChatHelpClickListener(ChatSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_history_info:
                scrollToHistory();
                break;
            case R.id.msg_intimacy_info:
                toggleIntimacyInfo();
                break;
            case R.id.msg_new_info:
                scrollToBottom();
                break;
        }
    }

    public void scrollToHistory() {

        fragment.historyMsgTip.slideOut();
        // Swaps in a cursor for the latest unread rows, then targets count minus (unreadCount +
        // latestTime). For example, 50 rows, 5 unread and latestTime 3 give position 42.
        fragment.chatAdapter.changeCursor(fragment.cursorLoader
                .queryLatest(fragment.unreadCount));
        fragment.messageList.getRefreshableView()
                .smoothScrollToPosition((int) (fragment.chatAdapter.getCount() - (fragment.unreadCount + fragment.latestTime)));
        fragment.messageList.getRefreshableView()
                .setSelection((int) (fragment.chatAdapter.getCount() - (fragment.unreadCount + fragment.latestTime)));
        // Unless a selection jump is pending, a list of more than 10 rows sets scrollTarget to
        // count/10 - 1 and msgSequence to count % 10. For 37 rows that gives 2 and 7.
        if (!fragment.jumpToSelection && fragment.chatAdapter.getCount() > 10) {

            fragment.scrollTarget = (fragment.chatAdapter.getCount() / 10) - 1;
            fragment.msgSequence = fragment.chatAdapter.getCount() % 10;
        }
        fragment.setPendingOffset((int) (fragment.chatAdapter.getCount() - (fragment.unreadCount + fragment.latestTime)));
        // unreadCount is cleared last, because every position computed above depends on it.
        fragment.unreadCount = 0;
    }

    public void scrollToBottom() {
        fragment.newMsgTip.slideOut();
        // Reaching the bottom marks everything up to latestTime as read.
        fragment.lastReadTime = fragment.latestTime;
        fragment.messageList.getRefreshableView().smoothScrollToPosition(fragment.chatAdapter
                .getCount());
    }

    public void toggleIntimacyInfo() {
        // The tag holds the current Boolean state. It must have been set earlier, as
        // ChatPanelInitRunnable does, or the unboxing throws.
        boolean showing = (Boolean) fragment.intimacyTip.getTag();
        if (showing) {

            fragment.intimacyTip.slideInFrom(fragment.intimacyTipHeight);
        } else {
            fragment.intimacyTip.slideOutFrom(fragment.intimacyTipHeight,
                    false);
        }
        // The flipped state goes into both the tag and AppSettings, so ChatPanelInitRunnable can
        // restore it next time.
        showing = !showing;
        fragment.intimacyTip.setTag(showing);
        AppSettings.setIntimacyTipState(showing);
    }

    @Override
    public void onHidden(View v) {
        if (v.getId() == R.id.msg_history_info) {
            fragment.updateIntimacyTip();
        }
    }
}
