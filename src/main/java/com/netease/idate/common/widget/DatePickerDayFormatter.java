/*
 * Shows a day number with the picker's dayUnit appended, so a value of 5 displays as "5" followed
 * by that unit.
 */
package com.netease.idate.common.widget;

import net.simonvt.numberpicker.NumberPicker;

class DatePickerDayFormatter implements NumberPicker.Formatter {

    final EgmDatePicker picker;

    DatePickerDayFormatter(EgmDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return value + picker.dayUnit;
    }
}
