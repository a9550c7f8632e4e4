/*
 * Closes the delete confirmation dialog without sending any request; the fragment keeps the dialog
 * for reuse.
 */
package com.netease.idate.album.viewer.view;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    CancelDeleteListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.deleteDialog.dismiss();
    }
}
