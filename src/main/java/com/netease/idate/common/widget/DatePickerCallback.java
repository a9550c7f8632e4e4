/*
 * Called with the picker and the chosen date when OK is pressed.
 */
package com.netease.idate.common.widget;

/**
 * 点击确定按钮的回调
 */
public interface DatePickerCallback {
    void onDatePicked(EgmDatePicker picker, int year, int monthOfYear, int dayOfMonth);
}
