/*
 * Notified with the picker and the date whenever a date is selected.
 */
package com.netease.idate.common.widget;

public interface DatePickerSelectListener {
    void onDateSelected(EgmDatePicker picker, int year, int month, int day);
}
