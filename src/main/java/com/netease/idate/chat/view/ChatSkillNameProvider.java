/*
 * Formats number picker values as skill names, treating each value as an index into the activity's
 * skillList.
 */
package com.netease.idate.chat.view;

import com.netease.service.protocol.meta.ChatSkillInfo;

import net.simonvt.numberpicker.NumberPicker;

class ChatSkillNameProvider implements NumberPicker.Formatter {
    
    final ActivitySkillInvite activity;
    
    ChatSkillNameProvider(ActivitySkillInvite activity) {
        this.activity = activity;
    }

    @Override
    public String format(int value) {
        // A null entry yields an empty string; a value outside the list's range makes get throw.
        ChatSkillInfo skill = activity.skillList.get(value);
        if (skill != null) {
            return skill.getName();
        } else {
            return "";
        }
    }
}
