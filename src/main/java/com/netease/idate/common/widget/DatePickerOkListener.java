/*
 * On OK, hands the picker's current year, month and day to the dialog's callback, if one is set,
 * then dismisses the dialog either way.
 */
package com.netease.idate.common.widget;

import android.view.View;

class DatePickerOkListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    DatePickerOkListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        if (dialog.callback != null) {
            // Focus is taken off the picker first, so that no column is still being edited when
            // its value is read.
            dialog.picker.clearFocus();
            dialog.callback.onDatePicked(dialog.picker, dialog.picker.getYear(), dialog.picker.getMonth(),
                    dialog.picker.getDay());
        }
        dialog.dismiss();
    }
}
