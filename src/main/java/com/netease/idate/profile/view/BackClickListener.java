/*
 * Forwards a click to the self-intro fragment's back handling, which asks for confirmation only
 * when the text has changed.
 */
package com.netease.idate.profile.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelfIntroFragment fragment;

    BackClickListener(SelfIntroFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBack();
    }
}
