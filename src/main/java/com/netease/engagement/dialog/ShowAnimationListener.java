package com.netease.engagement.dialog;

import android.view.animation.Animation;

/**
 * Ends the panel's show sequence. It is attached to the container slide, which ends last.
 */
class ShowAnimationListener implements Animation.AnimationListener {

    final ChatSkillPanel panel;

    ShowAnimationListener(ChatSkillPanel chatSkillPanel) {
        this.panel = chatSkillPanel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Releasing animating lets toggle() work again.
        panel.animating = false;
    }
}
