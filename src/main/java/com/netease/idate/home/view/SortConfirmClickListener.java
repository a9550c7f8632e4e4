/*
 * Applies the sort picker's choice on confirm. The 1-based picker value is stored 0-based in the
 * field picked by sortType, then the top menu is reset and the dialog closed.
 */
package com.netease.idate.home.view;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

class SortConfirmClickListener implements View.OnClickListener {

    final RecommendFragment owner;
    final NumberPicker picker;
    final int sortType;

    SortConfirmClickListener(RecommendFragment owner, NumberPicker picker, int sortType) {
        this.owner = owner;
        this.picker = picker;
        this.sortType = sortType;
    }

    @Override
    public void onClick(View v) {
        int value = picker.getValue() - 1;
        switch (sortType) {
            case 0:
                // For example, picker value 2 at position 0 sets sortTypeTwo to 1. The new value
                // is sent with the next loadIfNeeded call.
                owner.sortTypeTwo = value;
                break;
            case 1:
                owner.sortTypeOne = value;
                break;
        }
        owner.resetTopMenu();
        owner.sortDialog.dismiss();
    }
}
