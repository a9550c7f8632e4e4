/*
 * Clears the activity's tip reference whenever the tip popup closes, whatever closed it.
 */
package com.netease.framework.activity;

import android.widget.PopupWindow;

class TipDismissListener implements PopupWindow.OnDismissListener {
    final BaseActivity activity;

    TipDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.tipWindow = null;
    }
}
