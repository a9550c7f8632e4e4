/*
 * Runnable whose only action, when run, is finishing the given background-setting activity.
 */
package com.netease.idate.chat.view;

class ChatSetBackgroundFinisher implements Runnable {

    final ActivityChatSetBackground activity;

    ChatSetBackgroundFinisher(ActivityChatSetBackground activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.finish();
    }

}
