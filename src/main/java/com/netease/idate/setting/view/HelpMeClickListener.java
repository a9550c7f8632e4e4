/*
 * Help button handler: hides the keyboard, then puts the next sample text into the text box
 * through nextHelpText.
 */
package com.netease.idate.setting.view;

import android.view.View;

class HelpMeClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    HelpMeClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
        owner.nextHelpText();
    }

}
