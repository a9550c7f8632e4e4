/*
 * Closes the activity's full-screen tip when the tip view is tapped and clears the activity's
 * reference, so the next tip starts fresh.
 */
package com.netease.framework.activity;

import android.view.View;

class TipClickListener implements View.OnClickListener {
    final BaseActivity activity;

    TipClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tipWindow != null) {
            activity.tipWindow.dismiss();
            activity.tipWindow = null;
        }
    }
}
