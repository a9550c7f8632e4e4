/*
 * Stores the current picture as the activity result when the back key goes down.
 */
package com.netease.idate.profile.view;

import android.view.KeyEvent;
import android.view.View;

class KeyBackListener implements View.OnKeyListener {

    final PrivatePhotoFragment owner;

    KeyBackListener(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            owner.setPictureResult();
        }
        // Returning false leaves the key event unconsumed, so normal back handling still closes
        // the screen.
        return false;
    }
}
