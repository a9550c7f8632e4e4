package com.netease.idate.common.widget;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Formats the year as the value followed by yearUnit.
 */
class DatePickerYearFormatter implements NumberPicker.Formatter {

    final EgmDatePicker picker;

    DatePickerYearFormatter(EgmDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return value + picker.yearUnit;
    }
}
