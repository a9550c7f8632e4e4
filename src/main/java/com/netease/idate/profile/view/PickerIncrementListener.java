/*
 * Button handler that moves the given NumberPicker up one step; how a value above the maximum is
 * treated is left to NumberPicker.setValue.
 */
package com.netease.idate.profile.view;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class PickerIncrementListener implements View.OnClickListener {
    final DetailInfoFragment owner;
    final NumberPicker picker;

    PickerIncrementListener(DetailInfoFragment detailInfoFragment, NumberPicker numberPicker) {
        this.owner = detailInfoFragment;
        this.picker = numberPicker;
    }

    @Override
    public void onClick(View view) {
        this.picker.setValue(this.picker.getValue() + 1);
    }
}
