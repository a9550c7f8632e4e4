/*
 * Handles both buttons of the VIP privilege dialog, telling them apart by the Integer tag on the
 * clicked view. Only the negative tag opens the VIP page, and either button dismisses the dialog.
 */
package com.netease.idate.home.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

class VipPrivilegeDialogClickListener implements View.OnClickListener {

    final PersonalCenterFragment personalCenter;

    VipPrivilegeDialogClickListener(PersonalCenterFragment personalCenter) {
        this.personalCenter = personalCenter;
    }

    @Override
    public void onClick(View v) {
        // Each button view must carry an Integer tag; a missing tag would throw on unboxing.
        if (((Integer) v.getTag()) == DialogInterface.BUTTON_NEGATIVE) {
            DeepLinkRouter.openVipPage(personalCenter.getActivity());
        }
        personalCenter.vipPrivilegeDialog.dismiss();
        // Clearing the field lets showVipPrivilegeDialog build a fresh dialog the next time one is
        // needed.
        personalCenter.vipPrivilegeDialog = null;
    }
}
