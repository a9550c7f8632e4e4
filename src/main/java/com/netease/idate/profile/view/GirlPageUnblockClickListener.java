/*
 * Sends blockUser with type 1 for the viewed user's uid, the same call the block listener makes
 * with type 0, then closes the unblock dialog at once without waiting for the reply.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.api.IdateApi;

class GirlPageUnblockClickListener implements View.OnClickListener {
    GirlPageUnblockClickListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onClick(View v) {
        IdateApi.getInstance().blockUser(
                new GirlPageUnblockCallback(this, page, 1, page.userInfo.uid));
        page.unblockDialog.dismiss();
    }

    final FragmentUserPageGirl page;
}
