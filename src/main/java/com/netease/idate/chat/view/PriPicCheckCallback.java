/*
 * Applies a selection list to PrivatePictureFragment. It stores the list, rebuilds the grid
 * adapter with the listed positions checked, selects each picture again and refreshes the count. A
 * null list changes nothing. Without an existing adapter, only the stored list changes.
 */
package com.netease.idate.chat.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

class PriPicCheckCallback implements SelectionCallback {
    final PictureItemClickListener owner;

    PriPicCheckCallback(PictureItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(ArrayList<Integer> selected) {
        Log.d("", "PriPicImagePagerCheckCallback");
        if (selected != null) {
            this.owner.fragment.selectedIds = selected;
            if (this.owner.fragment.adapter != null) {
                // The new adapter reaches the grid only through setAdapter below.
                PicGridAdapter newAdapter = new PicGridAdapter(this.owner.fragment);
                this.owner.fragment.adapter = newAdapter;
                this.owner.fragment.adapter.checkedStates.clear();
                this.owner.fragment.selectedPictures.clear();
                if (this.owner.fragment.selectedIds.size() != 0) {
                    Iterator<Integer> iterator = this.owner.fragment.selectedIds.iterator();
                    while (iterator.hasNext()) {
                        // Each id serves as a grid position, both for selectPicture and as the
                        // checkedStates key.
                        Integer id = iterator.next();
                        this.owner.fragment.selectPicture(id.intValue());
                        this.owner.fragment.adapter.checkedStates.put(id.intValue(), true);
                    }
                }

                this.owner.fragment.gridView.setAdapter(this.owner.fragment.adapter);
                this.owner.fragment.refreshSelectCount(this.owner.fragment.selectedPictures.size());
            }
        }
    }
}
