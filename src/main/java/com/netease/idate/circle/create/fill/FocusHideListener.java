/*
 * Hides the given top view when the description field gains focus. Losing focus leaves it hidden
 * until KeyboardStateListener shows it again.
 */
package com.netease.idate.circle.create.fill;

import android.view.View;

class FocusHideListener implements View.OnFocusChangeListener {
    final CircleCreateFillFragment fragment;
    final View view;

    FocusHideListener(CircleCreateFillFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.setVisibility(View.GONE);
        }
    }
}
