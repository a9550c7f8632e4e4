/*
 * Opens the fragment's delete confirmation dialog when the delete button is tapped; the button is
 * only wired up in mode 4.
 */
package com.netease.idate.common;

import android.view.View;

class ImageBrowserDeleteListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    public ImageBrowserDeleteListener(ImageBrowserFragment imagebrowserfragment) {
        fragment = imagebrowserfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDeleteDialog();
    }
}
