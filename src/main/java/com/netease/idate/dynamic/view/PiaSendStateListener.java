/*
 * Reacts to the canvas's special index values: -3 hides the watch buttons unless the panel is
 * adding, and -2 resets the reply input and decides whether paging resumes; other values are
 * ignored.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.engagement.view.OnIndexChangeListener;

class PiaSendStateListener implements OnIndexChangeListener {
    final ChoicePiaFragment owner;

    PiaSendStateListener(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case -3:
                if (owner.replyPanel != null && !owner.replyPanel.isAdding) {
                    owner.replyPanel.hideWatchButtons();
                }
                break;
            case -2:
                owner.inputEdit.setHint(EngagementApp.getInstance().getResources().getString(R.string.string_141490503));
                if (owner.replyPanel != null) {
                    // A pending reply target is dropped, the panel set to reply state and the text
                    // cleared; without one reply state is turned off; local replies are removed
                    // either way.
                    if (owner.replyPanel.getReplyPiaInfo() != null) {
                        owner.replyPanel.setIsReplyState(true);
                        owner.replyPanel.setReplyPiaInfo(null);
                        owner.inputEdit.setText(null);
                    } else {
                        owner.replyPanel.setIsReplyState(false);
                    }
                    owner.replyPanel.removeLocalReplies();
                }
                if (owner.bottomPanel.isShown()) {
                    owner.bottomPanel.setVisibility(View.INVISIBLE);
                }
                // While a send is pending paging stays off and the watch buttons are not shown
                // again; otherwise paging resumes and, with a panel present, the pages redraw.
                if (owner.pendingSend) {
                    owner.setPagingEnabled(false);
                    return;
                }
                owner.setPagingEnabled(true);
                if (owner.replyPanel != null) {
                    owner.replyPanel.showWatchButtons();
                    owner.pagerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
        }
    }
}
