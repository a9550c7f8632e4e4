/*
 * Cancel handler for the action bar: it passes the click to the fragment's listener and does
 * nothing while no listener is attached.
 */
package com.netease.idate.circle.create.category;

import android.view.View;

class CategoryCancelListener implements View.OnClickListener {

    final CategoryFragment fragment;

    CategoryCancelListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onCancel();
        }
    }
}
