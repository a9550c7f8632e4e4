/*
 * Handles a tap on the badge popup's link by closing the popup and then opening the gift keyboard
 * on the page that owns it.
 */
package com.netease.engagement.widget;

import android.view.View;

class BadgeClickListener implements View.OnClickListener {
    final FemaleBadgeView badge;

    BadgeClickListener(FemaleBadgeView badge) {
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        badge.dismiss();
        badge.page.showGiftKeyboard();
    }
}
