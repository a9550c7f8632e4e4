/*
 * Confirms the skill picker: the picked value indexes skillList, as in ChatSkillNameProvider, and
 * the chosen skill's id and name are written to the activity.
 */
package com.netease.idate.chat.view;

import android.app.AlertDialog;
import android.view.View;

import com.netease.service.protocol.meta.ChatSkillInfo;

import net.simonvt.numberpicker.NumberPicker;

class SkillPickerConfirmListener implements View.OnClickListener {
    
    final AlertDialog dialog;
    final ActivitySkillInvite activity;
    final NumberPicker picker;
    
    SkillPickerConfirmListener(ActivitySkillInvite activity, NumberPicker picker, AlertDialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        int skillPos = picker.getValue();
        ChatSkillInfo skill = activity.skillList.get(skillPos);
        // A null entry keeps the previous skill, but the dialog is still dismissed.
        if (skill != null) {
            activity.skillId = skill.getId();
            activity.skillNameView.setText(skill.getName());
        }
        dialog.dismiss();
    }
}
