/*
 * Sends a block request of type 0 for the viewed user's uid and closes the block dialog at once,
 * without waiting for the reply. page.userInfo must already be loaded, or building the callback
 * fails.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.api.IdateApi;

class GirlPageBlockClickListener implements View.OnClickListener {
    GirlPageBlockClickListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onClick(View v) {
        IdateApi.getInstance().blockUser(new GirlPageBlockCallback(this, page, 0, page.userInfo.uid));
        page.blockDialog.dismiss();
    }

    final FragmentUserPageGirl page;
}
