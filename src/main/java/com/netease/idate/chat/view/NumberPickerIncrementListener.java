/*
 * Click listener that moves the given number picker one step up on every click.
 */
package com.netease.idate.chat.view;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class NumberPickerIncrementListener implements View.OnClickListener {

    final ActivitySkillInvite activity;
    final NumberPicker picker;
    
    NumberPickerIncrementListener(ActivitySkillInvite activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }
    
    @Override
    public void onClick(View v) {
        // The value is read fresh on each click, so clicks starting from 5 give 6, then 7.
        picker.setValue(picker.getValue() + 1);
    }

}
