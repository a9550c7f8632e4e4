/*
 * Confirms the no-disturb period picker. It copies both picker values into the fragment, refreshes
 * the summary text, closes the dialog and then saves the two hours.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.service.prefs.AppSettings;

import net.simonvt.numberpicker.NumberPicker;

class AgePickerOkListener implements View.OnClickListener {

    private final PushSettingFragment fragment;
    private final NumberPicker        lowPicker;
    private final NumberPicker        highPicker;

    AgePickerOkListener(PushSettingFragment fragment, NumberPicker lowPicker, NumberPicker highPicker) {
        this.fragment = fragment;
        this.lowPicker = lowPicker;
        this.highPicker = highPicker;
    }

    @Override
    public void onClick(View view) {
        // The values come straight from the pickers, which showAgePicker limits to 1..24. Nothing
        // here compares them, so a start after the end, such as 23 to 9, is kept as it is.
        fragment.periodStart = lowPicker.getValue();
        fragment.periodEnd = highPicker.getValue();
        fragment.periodText.setText(fragment.getString(R.string.msg_set_period, fragment.periodStart, fragment.periodEnd));
        fragment.agePickerDialog.dismiss();

        // These stored hours are what initViews shows in the summary text the next time the
        // fragment's views are built.
        AppSettings.setNoDisturbingStart(fragment.getActivity(), fragment.periodStart);
        AppSettings.setNoDisturbingEnd(fragment.getActivity(), fragment.periodEnd);
    }
}
