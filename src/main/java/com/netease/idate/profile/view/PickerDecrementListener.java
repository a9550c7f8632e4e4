/*
 * Button handler that moves the given NumberPicker down one step; how a value below the minimum is
 * treated is left to NumberPicker.setValue.
 */
package com.netease.idate.profile.view;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class PickerDecrementListener implements View.OnClickListener {
    final DetailInfoFragment owner;
    final NumberPicker picker;

    PickerDecrementListener(DetailInfoFragment detailInfoFragment, NumberPicker numberPicker) {
        this.owner = detailInfoFragment;
        this.picker = numberPicker;
    }

    @Override
    public void onClick(View view) {
        this.picker.setValue(this.picker.getValue() - 1);
    }
}
