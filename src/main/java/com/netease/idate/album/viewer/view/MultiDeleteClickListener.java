/*
 * Opens the delete confirmation dialog from the bottom bar's delete button, which initViews wires
 * up only in multi-delete mode.
 */
package com.netease.idate.album.viewer.view;

import android.view.View;

class MultiDeleteClickListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    MultiDeleteClickListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.showDeleteDialog();
    }
}
