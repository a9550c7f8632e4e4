/*
 * Decrements the bust NumberPicker by one per click; the figure dialog attaches it to the bust_up
 * arrow, and the click never uses the stored fragment.
 */
package com.netease.idate.profile.view;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class BustDownListener implements View.OnClickListener {

    final DetailInfoFragment fragment;

    final NumberPicker picker;

    BustDownListener(DetailInfoFragment fragment, NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.setValue(picker.getValue() - 1);
    }
}
