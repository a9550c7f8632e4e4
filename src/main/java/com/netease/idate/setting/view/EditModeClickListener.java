/*
 * Sends taps on the bottom bar's delete button to toggleEditMode on the owning picture list.
 */
package com.netease.idate.setting.view;

import android.view.View;

class EditModeClickListener implements View.OnClickListener{


    final PictureListFragment owner;

    EditModeClickListener(PictureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleEditMode();
    }
}
