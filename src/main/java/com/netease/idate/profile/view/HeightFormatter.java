/*
 * Renders a height picker value through the height_unit format string, substituting the integer,
 * for example 160, as its argument.
 */
package com.netease.idate.profile.view;

import com.netease.date.R;

import net.simonvt.numberpicker.NumberPicker;

class HeightFormatter implements NumberPicker.Formatter {

    final DetailInfoFragment fragment;

    HeightFormatter(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(int i) {
        return String.format(fragment.getString(R.string.height_unit), i);
    }
}
