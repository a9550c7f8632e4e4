/*
 * Handles taps on search result rows: it reads the row's Integer position tag, looks the user up
 * in the adapter, and for a positive uid opens that user's profile, records a search event with
 * the uid and position, then asks the adapter's CircleView, if set, to hide its loading indicator.
 * A row with no user or a uid of zero or less does nothing.
 */
package com.netease.idate.home.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.statistics.SearchEventType;
import com.netease.service.protocol.meta.SearchUserInfo;

class SearchUserClickListener implements View.OnClickListener {
    final SearchUserAdapter adapter;

    SearchUserClickListener(SearchUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        SearchUserInfo info = adapter.getUser(position);
        if (info != null) {
            long uid = info.getUid();
            String genderStr = String.valueOf(info.getSex());
            if (uid > 0) {
                ActivityUserPage.launch(adapter.context, String.valueOf(uid), genderStr);
                SearchEventType.trackEvent(4, "search", uid, position.intValue());
                if (null != adapter.listener) {
                    adapter.listener.hideLoading();
                }
            }
        }
    }
}
