/*
 * Closes the no-disturb period picker dialog without saving, so the fragment's period fields and
 * the stored settings stay unchanged.
 */
package com.netease.idate.setting.view;

import android.view.View;

class AgePickerCancelListener implements View.OnClickListener {
    private final PushSettingFragment fragment;

    AgePickerCancelListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.agePickerDialog.dismiss();
    }
}
