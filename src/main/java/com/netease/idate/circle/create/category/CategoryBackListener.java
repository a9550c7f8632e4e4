/*
 * Back button handler for the action bar: it forwards to the host activity's back handling, and
 * does nothing once the fragment has no activity.
 */
package com.netease.idate.circle.create.category;

import android.app.Activity;
import android.view.View;

class CategoryBackListener implements View.OnClickListener {

    final CategoryFragment fragment;

    CategoryBackListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
