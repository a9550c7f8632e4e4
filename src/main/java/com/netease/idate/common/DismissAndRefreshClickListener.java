/*
 * Click handler that first closes the fragment's delete dialog and then deletes the image
 * currently shown.
 */
package com.netease.idate.common;

import android.view.View;

class DismissAndRefreshClickListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    DismissAndRefreshClickListener(ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDialog.dismiss();
        fragment.deleteCurrentImage();
    }
}
