/*
 * Only afterTextChanged acts: after each edit it writes the current length into numTipView through
 * the skill_invite_txt_num_tip format string. The other two callbacks are empty.
 */
package com.netease.idate.chat.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.date.R;

/**
 * Keeps the length tip under the invite message in step with the text.
 */
class MessageTextWatcher implements TextWatcher {
    final ActivitySkillInvite activity;

    MessageTextWatcher(ActivitySkillInvite activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is s.length() in chars, spaces included; twelve typed characters fill the
        // placeholder with 12.
        activity.numTipView.setText(String.format(activity.getString(R.string.skill_invite_txt_num_tip), s.length()));
    }
}
