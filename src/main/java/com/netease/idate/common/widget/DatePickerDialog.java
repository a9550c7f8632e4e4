/*
 * Hosts an EgmDatePicker, inflated from a layout, inside an AlertDialog that has its own title, OK
 * and cancel buttons. OK reports the chosen date through DatePickerCallback, and both buttons
 * dismiss the dialog. The picker's year, month and day are saved with the instance state and fed
 * back through initialize on restore. Callers open the dialog with showPicker, so that the custom
 * view replaces the dialog's content.
 */
package com.netease.idate.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;

/**
 * 日期选择的AlertDialog
 */
public class DatePickerDialog extends AlertDialog {
    final EgmDatePicker picker;

    final DatePickerCallback callback;

    private View pickerView;

    public DatePickerDialog(Context context, DatePickerCallback callback, int year, int monthOfYear, int dayOfMonth, int maxYear, int minYear) {
        // A theme of 0 selects the default dialog theme.
        this(context, 0, callback, year, monthOfYear, dayOfMonth, maxYear, minYear);
    }

    public DatePickerDialog(Context context, int theme, DatePickerCallback callback,
                            int year, int monthOfYear, int dayOfMonth, int maxYear, int minYear) {
        super(context, theme);

        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        pickerView = inflater.inflate(R.layout.view_date_picker_dialog, null);

        picker = (EgmDatePicker) pickerView.findViewById(R.id.datePicker);
        // The year range is applied only when maxYear is strictly above minYear and minYear is
        // positive. For example, 2000 and 1950 apply, but 1950 and 1950 leave the picker's own
        // range in place.
        if(maxYear>minYear&&minYear>0)picker.setYearRange(maxYear,minYear);
        // No select listener is passed here; the date is read back only when OK is pressed.
        picker.initialize(year, monthOfYear, dayOfMonth, null);

        bindButtons();
    }

    public void showPicker() {
        show();
        // The content view is set after show, so that the picker layout replaces the content the
        // dialog builds when it is first shown. The window width is then fixed from a dimension
        // resource, and the height wraps the content.
        setContentView(pickerView);
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.custom_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Writes the title into the layout's own title view rather than the standard dialog title.
     */
    @Override
    public void setTitle(int resId) {
        ((TextView) pickerView.findViewById(R.id.date_picker_title)).setText(resId);
    }

    // 设置按钮事件
    private void bindButtons() {
        pickerView.findViewById(R.id.date_picker_ok).setOnClickListener(new DatePickerOkListener(this));

        pickerView.findViewById(R.id.date_picker_cancel).setOnClickListener(new DatePickerCancelListener(this));
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The keys here must match the ones read in onRestoreInstanceState.
        state.putInt("year", picker.getYear());
        state.putInt("month", picker.getMonth());
        state.putInt("day", picker.getDay());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0.
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        picker.initialize(year, month, day, null);
    }
}
