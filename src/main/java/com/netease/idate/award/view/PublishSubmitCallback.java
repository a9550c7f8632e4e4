/*
 * Handles the server reply to an award submission. On success it updates the coin balance, reports
 * a finished share, clears the form, closes the screen and broadcasts AwardPublishedEvent. On
 * failure it re-enables submitting and either offers a top-up or shows the message.
 */
package com.netease.idate.award.view;

import android.app.Activity;

import com.netease.common.share.ShareStatistics;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.event.AwardPublishedEvent;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.AwardInfo;

class PublishSubmitCallback extends LifecycleCallback<AwardInfo> {
    final ActivityAwardPublish owner;

    PublishSubmitCallback(ActivityAwardPublish activityAwardPublish, Activity activity) {
        super(activity);
        owner = activityAwardPublish;
    }

    @Override
    protected void onData(int code, String msg, AwardInfo data) {
        if (data != null) {
            // The coin balance changes only when the reply carries data.
            AppSettings.setCoinBalance(data.getCoinBalance());
        }
        // A shareType of -1 means no share was attached, so nothing is reported.
        if (owner.shareType != -1) {
            ShareStatistics statistics = new ShareStatistics();
            statistics.reportShareComplete(owner.shareType, 1);
        }
        // The flag is reset before finishing so it never stays set.
        owner.submitting = false;
        owner.contentEdit.setText("");
        owner.dismissLoadingDialog();
        ToastUtil.showCustomToast(msg);
        owner.finish();
        // The event is posted after finish() has been called, so other screens refresh their award
        // lists while this one closes.
        EventBus.getDefault().post(new AwardPublishedEvent());
    }

    @Override
    protected void onError(int code, String msg) {
        // The flag is reset first so the user can submit again after any error.
        owner.submitting = false;
        owner.dismissLoadingDialog();
        // Code 1907 opens the charge dialog with the server message. Every other code shows a
        // plain toast.
        if (code == 1907) {
            owner.showChargeDialog(msg);
        } else {
            ToastUtil.showToast(owner, msg);
        }
    }
}
