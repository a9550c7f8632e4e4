/*
 * Closes the image viewer by finishing the fragment's host activity.
 */
package com.netease.idate.chat.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ImageFragment fragment;

    CloseClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
