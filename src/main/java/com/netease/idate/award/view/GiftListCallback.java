/*
 * Handles the reply to the gift-list request for ActivityAwardPublish. On success it stores the
 * list, preselects a gift and, if one was asked for, opens the gift popup. On failure it closes
 * the activity, either at once or after a blocking dialog.
 */
package com.netease.idate.award.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.widget.richtext.AwardGiftPopup;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.award.model.meta.AwardGiftWrapper;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;

import java.util.ArrayList;

class GiftListCallback extends LifecycleCallback<AwardGiftWrapper> {
    final ActivityAwardPublish owner;

    GiftListCallback(ActivityAwardPublish activityAwardPublish, Activity activity) {
        super(activity);
        owner = activityAwardPublish;
    }

    @Override
    protected void onData(int code, String msg, AwardGiftWrapper awardGiftWrapper) {
        owner.dismissLoadingDialog();
        // A null reply becomes an empty list, so later lookups never see a null giftList.
        owner.giftList = ((awardGiftWrapper == null) ? new ArrayList() : awardGiftWrapper.getList());
        // The last saved gift is the default choice.
        int giftId = AppSettings.getLastGiftId(owner.getApplicationContext());
        // A pending birthday preset overrides the saved gift once. It is cleared, so later list
        // loads fall back to the saved id.
        if (owner.birthdayInfo != null) {
            giftId = owner.birthdayInfo.getGiftId();
            owner.birthdayInfo = null;
        }
        owner.onGiftSelected(owner.findGiftById(owner.giftList, giftId));
        // The popup opens only when giftRequested is set. It is preselected with the saved gift
        // id, not the birthday one, and the flag is cleared so a later load does not reopen it.
        if (owner.giftRequested) {
            owner.richTextPanel = new AwardGiftPopup(owner, owner.giftList);
            owner.richTextPanel.setDefaultGiftId(AppSettings.getLastGiftId(owner.getApplicationContext()));
            owner.richTextPanel.show();
            owner.giftRequested = false;
        }
    }

    @Override
    protected void onError(int code, String msg) {
        owner.dismissLoadingDialog();
        // Cleared on every error so a stale request cannot open a popup after a later successful
        // load.
        owner.giftRequested = false;
        // Code 1925 hides the form and shows the server message in a dialog that cannot be
        // cancelled. Its confirm button finishes the activity. Any other code shows a toast and
        // finishes at once.
        if (code == 1925) {
            if (owner.scrollView != null) {
                owner.scrollView.setVisibility(View.GONE);
            }
            AlertDialog dialog = DensityUtils.createAlertDialog(owner, null, msg, null, owner.getString(R.string.confirm), new GiftErrorConfirmListener(this), true, false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            ToastUtil.showToast(owner, msg);
            owner.finish();
        }
    }
}
