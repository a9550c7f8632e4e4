package com.netease.idate.profile.view;

import android.view.View;

import com.netease.idate.setting.view.ActivityComplain;

class MoreMenuClickListener implements View.OnClickListener {

    final UserPageFragment fragment;

    MoreMenuClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer item index, or this cast throws.
        int index = (Integer) v.getTag();
        // Item order depends on isCanSetAlias: with it, 0 alias, 1 complain, 2 block; without it,
        // 0 complain, 1 block.
        switch (index) {
        case 0:
            if (fragment.userDetail.isCanSetAlias()) {
                ActivitySetAlias.start(fragment.getActivity(),
                        fragment.userInfo.uid, fragment.userDetail.getAlias());
            } else {
                ActivityComplain.startFromFragment(fragment, fragment.userInfo.uid,
                        0, fragment.userInfo.sex);
            }
            break;
        case 1:
            if (fragment.userDetail.isCanSetAlias()) {
                ActivityComplain.startFromFragment(fragment, fragment.userInfo.uid,
                        0, fragment.userInfo.sex);
            } else {
                fragment.toggleBlock();
            }
            break;
        case 2:
            fragment.toggleBlock();
            break;
        default:
            break;
        }
        // The dialog is dismissed after any tap, including unknown indexes.
        fragment.moreMenuDialog.dismiss();
    }
}
