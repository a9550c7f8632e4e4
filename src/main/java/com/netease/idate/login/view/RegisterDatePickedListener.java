/*
 * Stores the date chosen in the picker into the three birth fields of ActivityRegisterDetail. It
 * then refreshes the birthday text, so the text is rebuilt only after all three values are set.
 */
package com.netease.idate.login.view;

import com.netease.idate.common.widget.DatePickerCallback;
import com.netease.idate.common.widget.EgmDatePicker;

class RegisterDatePickedListener implements DatePickerCallback {
    final ActivityRegisterDetail registerDetail;

    RegisterDatePickedListener(ActivityRegisterDetail registerDetail) {
        this.registerDetail = registerDetail;
    }

    @Override
    public void onDatePicked(EgmDatePicker view, int year, int month, int day) {
        registerDetail.birthYear = year;
        registerDetail.birthMonth = month;
        registerDetail.birthDay = day;
        registerDetail.updateBirthdayText();
    }
}
