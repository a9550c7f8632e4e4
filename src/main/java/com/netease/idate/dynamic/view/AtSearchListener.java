/*
 * When the at-sign input fires, opens the at-search screen for a result from the owning send
 * activity, passing 4114 and 3, then hides the keyboard over its content editor.
 */
package com.netease.idate.dynamic.view;

import android.text.Editable;

import com.netease.engagement.view.AtInputListener;
import com.netease.idate.search.at.AtSearchActivity;
import com.netease.util.KeyboardUtil;

class AtSearchListener implements AtInputListener {
    final ActivitySendDynamic owner;

    AtSearchListener(ActivitySendDynamic activity) {
        owner = activity;
    }

    @Override
    public void onAtInput(Editable s) {
        AtSearchActivity.startForResult(owner, 4114, 3);
        KeyboardUtil.hideKeyboard(owner.contentEdit);
    }
}
