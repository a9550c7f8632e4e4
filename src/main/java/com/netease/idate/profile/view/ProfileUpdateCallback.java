/*
 * Receives the result of the profile update started by the save button. On valid data it dismisses
 * the loading dialog, shows a success toast and, for female users, reports an edit event with 1 as
 * the last argument; it then returns the fragment's userInfo to the caller and finishes the
 * activity. On error it dismisses the loading dialog, toasts the server's message and, for female
 * users, reports the same event with 0 as the last argument.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.UserInfo;

class ProfileUpdateCallback extends CheckedCallback<UserInfo> {

    final DetailInfoSaveClickListener listener;

    ProfileUpdateCallback(DetailInfoSaveClickListener listener,
                          android.support.v4.app.Fragment requestHost) {
        super(requestHost);
        this.listener = listener;
    }

    @Override
    protected void onValidData(int resCode, String content, UserInfo object) {
        onUpdateSuccess(resCode, content, object);
    }

    /**
     * The activity finishes with RESULT_OK and the personal_data_detail extra even when object is
     * null; only the dismissal, the toast and the event report depend on a non-null object.
     */
    protected void onUpdateSuccess(int resCode, String content, UserInfo object) {
        if (object != null) {
            listener.fragment.dismissLoadingDialog();
            ToastUtil.showToastRes(listener.fragment.activity, R.string.modify_info_suc);
            listener.fragment.activity.setResult(Activity.RESULT_OK);
            if (AppSettings.isFemaleUser(listener.fragment.activity)) {
                FateDialogController.reportFateEvent("female_edit_profile",
                        "edit", 0, 1);
            }
        }
        Intent i = new Intent();
        i.putExtra("personal_data_detail", (Parcelable) listener.fragment.userInfo);
        listener.fragment.activity.setResult(Activity.RESULT_OK, i);
        listener.fragment.activity.finish();
    }

    @Override
    protected void onError(int resCode, String content) {
        listener.fragment.dismissLoadingDialog();
        ToastUtil.showToast(listener.fragment.activity, content);
        if (AppSettings.isFemaleUser(listener.fragment.activity)) {
            FateDialogController.reportFateEvent("female_edit_profile",
                    "edit", 0, 0);
        }
    }
}
