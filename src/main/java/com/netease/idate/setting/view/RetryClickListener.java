/*
 * Retries the admirer list by running onFirstVisible again, which resets to page 1 and clears the
 * loaded admirers.
 */
package com.netease.idate.setting.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final AdmirerListFragment owner;

    RetryClickListener(AdmirerListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onFirstVisible();
    }
}
