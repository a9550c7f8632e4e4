/*
 * Handles the server reply to a best-CP application sent from ActivityApplyForTheBestCP. Success
 * and failure both clear the activity's submitting flag, reset cpType to the default and refresh
 * the submit state. On success it then shows a toast and closes the activity.
 */
package com.netease.idate.home.view;

import android.app.Activity;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;

class ApplyCpResponseHandler extends LifecycleCallback<Object> {

    final ActivityApplyForTheBestCP activity;

    ApplyCpResponseHandler(ActivityApplyForTheBestCP owner, Activity activity) {
        super(activity);
        this.activity = owner;
    }

    @Override
    protected void onData(int status, String msg, Object object) {
        activity.submitting = false;
        activity.cpType = ActivityApplyForTheBestCP.cpTypeDefault;
        activity.refreshSubmitState();
        ToastUtil.showCustomToast(activity.getString(R.string.apply_success));
        activity.finish();
    }

    @Override
    protected void onError(int status, String msg) {
        activity.submitting = false;
        activity.cpType = ActivityApplyForTheBestCP.cpTypeDefault;
        activity.refreshSubmitState();
        // Status 2200 is answered with the activity's dialog; any other error shows the server
        // message as a toast.
        if (status == 2200) {
            activity.showDialog();
        } else {
            ToastUtil.showToast(activity, msg);
        }
    }
}
