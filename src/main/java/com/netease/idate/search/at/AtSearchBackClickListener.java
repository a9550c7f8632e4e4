/*
 * Closes the picker activity without setting a result when the back button is clicked.
 */
package com.netease.idate.search.at;

import android.view.View;

class AtSearchBackClickListener implements View.OnClickListener {
    final AtSearchFragment fragment;


    AtSearchBackClickListener(AtSearchFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
