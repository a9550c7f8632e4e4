/*
 * Shows sort labels in the picker by mapping its 1-based value to an array index, so value 2 shows
 * labels[1].
 */
package com.netease.idate.home.view;

import net.simonvt.numberpicker.NumberPicker;

class SortFormatter implements NumberPicker.Formatter {

    final RecommendFragment owner;
    final String[] labels;

    SortFormatter(RecommendFragment owner, String[] labels) {
        this.owner = owner;
        this.labels = labels;
    }

    @Override
    public String format(int value) {
        // The picker's min of 1 and max of labels.length, set in showSortPicker, keep this index
        // in range.
        return labels[value - 1];
    }
}
