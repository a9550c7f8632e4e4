/*
 * Handles a tap on a more-menu item. The item is identified by its Integer view tag, and the menu
 * dialog is dismissed after any tag, including unknown ones.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.setting.view.ActivityComplain;

class ProfileMenuItemClickListener implements View.OnClickListener {

    final PersonalDataFragment work;

    ProfileMenuItemClickListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        // Slots shift with isCanSetAlias: with alias, 0 shares, 1 sets the alias, 2 complains and
        // 3 blocks; without alias, 0 shares, 1 complains and 2 blocks. The tag must be a non-null
        // Integer or the unboxing cast fails.
        switch ((Integer) v.getTag()) {
        case 0:
            work.shareProfile();
            break;
        case 1:
            if (work.userInfoDetail.isCanSetAlias()) {
                ActivitySetAlias.start(work.getActivity(), work.userInfo.uid, work.userInfoDetail.getAlias());
            } else {
                ActivityComplain.startFromFragment(work, work.userInfo.uid, 0 , work.userInfo.sex);
            }
            break;
        case 2:
            if (work.userInfoDetail.isCanSetAlias()) {
                ActivityComplain.startFromFragment(work, work.userInfo.uid,  0 , work.userInfo.sex);
            } else {
                work.onBlockClick();
            }
            break;
        case 3:
            work.onBlockClick();
            break;
        default:
            break;
        }
        work.moreMenuDialog.dismiss();
    }

}
