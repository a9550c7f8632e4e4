/*
 * Formats number picker values as text, taken from the activity's displayItems and run through
 * DensityUtils.formatText.
 */
package com.netease.idate.login.view;

import com.netease.service.helper.DensityUtils;

import net.simonvt.numberpicker.NumberPicker;

class RegisterNumberFormatter implements NumberPicker.Formatter {
    final ActivityRegisterDetail registerDetail;

    RegisterNumberFormatter(ActivityRegisterDetail registerDetail) {
        this.registerDetail = registerDetail;
    }

    @Override
    public String format(int i) {
        // Picker value i maps to list index i - 1, so the smallest picker value must be 1.
        String heightString = DensityUtils.formatText(registerDetail.displayItems.get(i - 1));
        int length = heightString.length();
        // A two-character text is kept as it is; any other length loses its last character, e.g. a
        // four-character text keeps its first three.
        if (length != 2) {
            heightString = heightString.substring(0, length - 1);
        }
        return heightString;
    }
}
