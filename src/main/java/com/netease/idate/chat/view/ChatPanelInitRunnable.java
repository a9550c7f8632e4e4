/*
 * Restores the intimacy tip from its saved state and stores that state as the view's tag for later
 * toggles. It shifts the tip right by its width minus intimacyTipHeight, and slides it in only
 * when the saved state is false.
 */
package com.netease.idate.chat.view;

import com.netease.service.config.AppSettings;

class ChatPanelInitRunnable implements Runnable {

    final ChatSessionFragment fragment;

    ChatPanelInitRunnable(ChatSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean showed = AppSettings.getIntimacyTipState();
        fragment.intimacyTip.setTag(showed);

        fragment.intimacyTip.setTranslationX(fragment.intimacyTip.getWidth()
                - fragment.intimacyTipHeight);
        if (!showed) {
            fragment.intimacyTip.slideInFrom(fragment.intimacyTipHeight);
        }
    }
}
