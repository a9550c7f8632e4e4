/*
 * Increments the cup NumberPicker by one per click; the figure dialog attaches it to the cup_down
 * arrow, and the click never uses the stored fragment.
 */
package com.netease.idate.profile.view;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class CupUpListener implements View.OnClickListener {

    final DetailInfoFragment fragment;

    final NumberPicker picker;

    CupUpListener(DetailInfoFragment fragment, NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.setValue(picker.getValue() + 1);
    }
}
