/*
 * Handles taps on the action bar's left button by passing them to the host activity's back-press
 * handling.
 */
package com.netease.idate.album.viewer.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    BackClickListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.getActivity().onBackPressed();
    }
}
