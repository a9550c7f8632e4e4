/*
 * Opens the delete confirmation dialog from the trash icon, which initViews wires up only when
 * deleting is allowed.
 */
package com.netease.idate.album.viewer.view;

import android.view.View;

class ShowDeleteDialogListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    ShowDeleteDialogListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.showDeleteDialog();
    }
}
