/*
 * Scrolls the activity's scroll view fully to the bottom when run, and does nothing while that
 * view is null.
 */
package com.netease.idate.chat.view;

import android.widget.ScrollView;

class SkillScrollRunnable implements Runnable {
 
    final SkillScrollHandler handler;
    
    SkillScrollRunnable(SkillScrollHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        if (handler.activity.scrollView != null) {
            handler.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
