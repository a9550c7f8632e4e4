/*
 * Action bar cancel handler: a click calls the fragment's CircleCreateCallback.onCancel. That
 * callback is set only while the attached context implements the interface.
 */
package com.netease.idate.circle.create.fill;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CircleCreateFillFragment fragment;

    CancelClickListener(CircleCreateFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null) {
            fragment.callback.onCancel();
        }
    }
}
