/*
 * Lowers the sort picker's value by one on each tap. showSortPicker attaches it to the up arrow,
 * opposite IncrementClickListener on the down arrow.
 */
package com.netease.idate.home.view;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class PickerDecrementListener implements View.OnClickListener {

    final RecommendFragment owner;
    final NumberPicker picker;

    PickerDecrementListener(RecommendFragment owner, NumberPicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.setValue(picker.getValue() - 1);
    }
}
