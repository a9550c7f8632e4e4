/*
 * Maps the voice/text radio choice to a mode number and shows the matching panel through
 * switchMode.
 */
package com.netease.idate.setting.view;

import android.widget.RadioGroup;

import com.netease.date.R;

class VoiceTextCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final YuanfenFragment owner;

    VoiceTextCheckedListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        owner.hideKeyboard();
        int type = 0;
        // Only the text button gives type 1; any other id, including the voice button, gives type
        // 0.
        switch (checkedId) {
        case R.id.mRadioText:
            type = 1;
            break;
        default:
            break;
        }
        owner.switchMode(type);
    }

}
