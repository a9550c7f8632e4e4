/*
 * Renders a weight picker value through the weight_unit format string, substituting the integer,
 * for example 50, as its argument.
 */
package com.netease.idate.profile.view;

import com.netease.date.R;

import net.simonvt.numberpicker.NumberPicker;

class WeightFormatter implements NumberPicker.Formatter {

    final DetailInfoFragment fragment;

    WeightFormatter(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(int i) {
        return String.format(fragment.getString(R.string.weight_unit), i);
    }
}
