/*
 * Forwards taps on the bottom-bar delete button to PhotoListFragment.onEditClick, which enters
 * edit mode or asks for deletion.
 */
package com.netease.idate.setting.view;

import android.view.View;

class EditButtonClickListener implements View.OnClickListener {
    final PhotoListFragment fragment;

    EditButtonClickListener(PhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onEditClick();
    }
}
