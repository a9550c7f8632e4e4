/*
 * Tapping the panel background calls ChatSkillPanel.hide, the same path a skill pick takes but
 * without storing a skill.
 */
package com.netease.engagement.dialog;

import android.view.View;

class PanelBgClickListener implements View.OnClickListener {
    final ChatSkillPanel owner;

    PanelBgClickListener(ChatSkillPanel chatSkillPanel) {
        owner = chatSkillPanel;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
