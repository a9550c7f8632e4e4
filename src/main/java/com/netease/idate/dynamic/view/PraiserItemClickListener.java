/*
 * Opens the user page for the tapped row, passing the uid and sex from the adapter's getRankUser
 * as strings; rows with no user are ignored.
 */
package com.netease.idate.dynamic.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.RankUserInfo;

class PraiserItemClickListener implements AdapterView.OnItemClickListener {
    final PraisesListFragment owner;

    PraiserItemClickListener(PraisesListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        RankUserInfo item = owner.adapter.getRankUser(position);
        if (item != null) {
            ActivityUserPage.start(owner, String.valueOf(item.getUid()), String.valueOf(item.getSex()));
        }
    }
}
