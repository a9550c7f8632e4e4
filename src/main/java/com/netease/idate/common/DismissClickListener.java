/*
 * Click handler that only closes the fragment's delete dialog and leaves the current image in
 * place.
 */
package com.netease.idate.common;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    DismissClickListener(ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteDialog.dismiss();
    }
}
