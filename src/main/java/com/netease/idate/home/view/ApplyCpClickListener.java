/*
 * Click handler that hides the soft keyboard for the host's content field when that field exists,
 * and then calls the host's confirmExit.
 */
package com.netease.idate.home.view;

import android.view.View;

class ApplyCpClickListener implements View.OnClickListener {
    final ActivityApplyForTheBestCP host;
    
    ApplyCpClickListener(ActivityApplyForTheBestCP host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.contentEdit != null) {
            host.hideKeyboard(host.contentEdit);
        }
        host.confirmExit();
    }
}
