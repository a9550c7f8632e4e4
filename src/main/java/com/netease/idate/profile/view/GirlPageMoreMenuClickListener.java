/*
 * Dispatches taps on more-menu entries, identified by an Integer view tag, to set-alias, complain
 * or block/unblock actions, then dismisses the more dialog.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.setting.view.ActivityComplain;

class GirlPageMoreMenuClickListener implements View.OnClickListener {
    GirlPageMoreMenuClickListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag would throw on unboxing.
        int id = (Integer) v.getTag();
        switch (id) {
            // Entry meaning shifts with isCanSetAlias. With alias allowed, 0, 1 and 2 are alias,
            // complain and block. Without it, 0 and 1 are complain and block, and 2 still maps to
            // block.
            case 0:
                if (page.userInfoDetail.isCanSetAlias()) {
                    ActivitySetAlias.start(page.getActivity(), page.userInfo.uid, page.userInfoDetail.getAlias());
                } else {
                    ActivityComplain.startFromFragment(page, page.userInfo.uid, 0, page.userInfo.sex);
                }
                break;
            case 1:
                if (page.userInfoDetail.isCanSetAlias()) {
                    ActivityComplain.startFromFragment(page, page.userInfo.uid, 0, page.userInfo.sex);
                } else {
                    page.onBlockOrUnblock();
                }
                break;
            case 2:
                page.onBlockOrUnblock();
                break;
        }

        // The dialog is dismissed for every tag, including values no case matches.
        page.moreDialog.dismiss();
    }

    final FragmentUserPageGirl page;
}
