/*
 * Clears one of the fragment's three image slots on click by emptying its image view and nulling
 * its stored path.
 */
package com.netease.idate.setting.view;

import android.view.View;

class ClearImageClickListener implements View.OnClickListener {
    private final AccountAuthFragment fragment;
    final String imagePath;

    ClearImageClickListener(AccountAuthFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        // Paths are compared by reference, so a slot matches only when it still holds the very
        // String object given here. A later, replaced path matches nothing and the click does
        // nothing. Slots are checked first, second, third, and only the first match is cleared.
        if (imagePath == this.fragment.firstImagePath) {
            this.fragment.firstImageView.setImageBitmap(null);
            this.fragment.firstImagePath = null;
        } else if (imagePath == this.fragment.secondImagePath) {
            this.fragment.secondImageView.setImageBitmap(null);
            this.fragment.secondImagePath = null;
        } else if (imagePath == this.fragment.thirdImagePath) {
            this.fragment.thirdImageView.setImageBitmap(null);
            this.fragment.thirdImagePath = null;
        }
    }
}
