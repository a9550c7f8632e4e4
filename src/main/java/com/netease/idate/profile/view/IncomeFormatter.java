/*
 * Maps a 1-based picker value to its income label, so value 1 shows labels[0] and value
 * labels.length shows the last label.
 */
package com.netease.idate.profile.view;

import net.simonvt.numberpicker.NumberPicker;

class IncomeFormatter implements NumberPicker.Formatter {

    final DetailInfoFragment fragment;

    final String[] labels;

    IncomeFormatter(DetailInfoFragment fragment, String[] labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public String format(int i) {
        return labels[i - 1];
    }
}
