/*
 * Each click flips the fragment's bars: it slides them out when barsVisible is true and in
 * otherwise, and stores the new state so the next click reverses it.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
    final ChoicePiaFragment owner;

    PanelToggleClickListener(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.barsVisible) {
            owner.slideOutBars();
            owner.barsVisible = false;
        } else {
            owner.slideInBars();
            owner.barsVisible = true;
        }
    }
}
