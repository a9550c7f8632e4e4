/*
 * Toggles MyStickersFragment between browsing and select mode, based on the adapter's current
 * mode. Entering select mode changes the right button to cancel, shows the bottom delete and
 * move-to-top menu, and hides the back button. The menu actions are enabled only if something is
 * already selected. Leaving select mode reverses these steps and clears the selection on every
 * face.
 */
package com.netease.idate.sticker.view;

import android.view.View;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;

class EditToggleClickListener implements View.OnClickListener {
    final MyStickersFragment fragment;

    EditToggleClickListener(MyStickersFragment myStickersFragment) {
        fragment = myStickersFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter.isSelectMode()) {
            fragment.actionBar.setRightButtonText(fragment.getString(R.string.edit));
            fragment.bottomMenu.setVisibility(View.INVISIBLE);
            fragment.adapter.setSelectMode(false);
            fragment.gridView.setPadding(fragment.itemSpacing, DisplayUtils.dpToPx(16), fragment.itemSpacing, 0);
            fragment.actionBar.getLeftButton().setVisibility(View.VISIBLE);
            fragment.clearSelections();
        } else {
            fragment.actionBar.setRightButtonText(fragment.getString(R.string.cancel));
            fragment.bottomMenu.setVisibility(View.VISIBLE);
            fragment.deleteView.setEnabled(fragment.adapter.anySelected());
            fragment.moveToTopView.setEnabled(fragment.adapter.anySelected());
            fragment.adapter.setSelectMode(true);
            // The extra 48dp of bottom padding is added only while the bottom menu is visible, and
            // is removed again when select mode ends.
            fragment.gridView.setPadding(fragment.itemSpacing, DisplayUtils.dpToPx(16), fragment.itemSpacing, DisplayUtils.dpToPx(48));
            fragment.actionBar.getLeftButton().setVisibility(View.GONE);
        }
    }
}
