/*
 * On click, shows a FemaleBadgeView for the single badge captured when the cell was bound, built
 * with the page owned by the adapter.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.engagement.widget.FemaleBadgeView;
import com.netease.service.protocol.meta.UserTaskInfo;

class GirlPageBadgeClickListener implements View.OnClickListener {
    GirlPageBadgeClickListener(GirlPageBadgeAdapter adapter, final UserTaskInfo badge) {
        this.adapter = adapter;
        userTaskInfo = badge;
    }

    @Override
    public void onClick(View v) {
        new FemaleBadgeView(adapter.page, userTaskInfo).show();
    }

    final GirlPageBadgeAdapter adapter;
    final UserTaskInfo userTaskInfo;
}
