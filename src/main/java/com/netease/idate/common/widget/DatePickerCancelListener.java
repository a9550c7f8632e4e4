/*
 * Closes the date picker dialog when its cancel button is clicked, without reporting any date.
 */
package com.netease.idate.common.widget;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {

    final DatePickerDialog dialog;

    DatePickerCancelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
