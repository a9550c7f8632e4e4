/*
 * Finishes a ChatSkillPanel hide once its last animation ends. It hides the panel view and clears
 * the animating flag. If a skill was picked, it also opens the skill invite screen for the panel's
 * user with that skill's id, name and index.
 */
package com.netease.engagement.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.netease.idate.chat.view.ActivitySkillInvite;

class HideAnimationListener implements Animation.AnimationListener {

    final ChatSkillPanel panel;
    final Context context;

    HideAnimationListener(ChatSkillPanel chatSkillPanel, Context context) {
        this.panel = chatSkillPanel;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.panelView.setVisibility(View.GONE);
        panel.animating = false;
        if (panel.selectedSkill != null) {
            // The cast requires the panel's context to be an Activity.
            ActivitySkillInvite.start((Activity) context, panel.uid, panel.selectedSkill.getId(), panel.selectedSkill.getName(),
                    panel.selectedIndex, true);
        }
    }
}
