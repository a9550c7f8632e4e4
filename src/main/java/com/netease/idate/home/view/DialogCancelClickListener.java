/*
 * Closes the sort dialog from its cancel button. sortDialog is replaced on each showSortPicker
 * call, so this closes the latest one.
 */
package com.netease.idate.home.view;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final RecommendFragment owner;

    DialogCancelClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sortDialog.dismiss();
    }
}
