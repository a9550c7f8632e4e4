/*
 * Saves the skip-animation checkbox state to the app settings as soon as it changes.
 */
package com.netease.idate.chat.view;

import android.widget.CompoundButton;

import com.netease.service.config.AppSettings;

class SkipAnimationListener implements CompoundButton.OnCheckedChangeListener {

    final LuckyPairTwoKindFragment fragment;

    SkipAnimationListener(LuckyPairTwoKindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change is written, including one from setChecked while the listener is attached.
        AppSettings.setSkipLuckyCardAnimation(isChecked);
    }
}
