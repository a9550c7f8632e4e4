/*
 * Handles a tap on a picture cell's checkbox, keeping the adapter's checkedStates and the
 * fragment's selection in step and capping the selection at nine.
 */
package com.netease.idate.chat.view;

import android.view.View;

class PicCheckClickListener implements View.OnClickListener {
    final PicGridAdapter adapter;
    final int position;
    final PicViewHolder holder;

    PicCheckClickListener(PicGridAdapter adapter, int position, PicViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before onClick runs, so isChecked already gives the new state.
        this.adapter.checkedStates.put(this.position, this.holder.checkBox.isChecked());
        int clickedPosition = ((Integer) view.getTag()).intValue();
        if (this.holder.checkBox.isChecked()) {
            // When getSelectedCount returns 9 or more, checking another picture toggles the box
            // back and countSelected runs instead.
            if (this.adapter.fragment.getSelectedCount() < 9) {
                // A false result from selectPicture also undoes the check.
                if (!this.adapter.fragment.selectPicture(clickedPosition)) {
                    this.holder.checkBox.toggle();
                }
            } else {
                this.holder.checkBox.toggle();
                this.adapter.fragment.countSelected();
            }
        } else {
            this.adapter.fragment.removePicture(clickedPosition);
        }

        // Written again because the branches above may have toggled the box back.
        this.adapter.checkedStates.put(this.position, this.holder.checkBox.isChecked());
        this.adapter.fragment.refreshSelectCount(this.adapter.fragment.selectedPictures.size());
        this.adapter.fragment.setPictureSelected(this.position, this.holder.checkBox.isChecked());
    }
}
