/*
 * Forwards a value change from any one column to EgmDatePicker.onDateChanged, whichever column
 * changed and whatever the old and new values were.
 */
package com.netease.idate.common.widget;

import net.simonvt.numberpicker.NumberPicker;

class DatePickerChangeRelay implements NumberPicker.OnValueChangeListener {

    final EgmDatePicker picker;

    DatePickerChangeRelay(EgmDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.picker.onDateChanged();
    }
}
