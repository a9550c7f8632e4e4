/*
 * Retry handler for the badge screen's empty view; a click reruns the fragment's first-visible
 * badge load.
 */
package com.netease.idate.setting.view;

import android.view.View;

class BadgeRetryClickListener implements View.OnClickListener {
    final FemaleBadgeFragment owner;

    BadgeRetryClickListener(FemaleBadgeFragment femaleBadgeFragment) {
        owner = femaleBadgeFragment;
    }

    public void onClick(View view) {
        owner.onFirstVisible();
    }
}
