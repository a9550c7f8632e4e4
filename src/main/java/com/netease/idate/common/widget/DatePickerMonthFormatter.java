/*
 * Shows a month number with the picker's monthUnit appended, so a value of 3 displays as "3"
 * followed by that unit.
 */
package com.netease.idate.common.widget;

import net.simonvt.numberpicker.NumberPicker;

class DatePickerMonthFormatter implements NumberPicker.Formatter {


    final EgmDatePicker picker;

    DatePickerMonthFormatter(EgmDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public String format(int value) {
        return value + picker.monthUnit;
    }
}
