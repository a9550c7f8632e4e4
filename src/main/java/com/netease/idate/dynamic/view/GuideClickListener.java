/*
 * Dismisses the pia guide when its view is tapped, by popping the top entry of the fragment's back
 * stack.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final ChoicePiaGuideFragment fragment;

    GuideClickListener(ChoicePiaGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
