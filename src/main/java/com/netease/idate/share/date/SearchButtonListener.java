/*
 * Click handler for the share screen's search button. It opens ActivitySearchById for a result
 * under request code 4114, which ShareToDateFriendActivity.onActivityResult checks for.
 */
package com.netease.idate.share.date;

import android.view.View;

import com.netease.idate.home.view.ActivitySearchById;

class SearchButtonListener implements View.OnClickListener {
    final ShareToDateFriendActivity activity;

    SearchButtonListener(ShareToDateFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivitySearchById.startForResultWithRequest(activity,
                4114, false, true, null);
    }
}
