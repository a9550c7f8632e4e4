/*
 * Handles the first button of the dialog that LoginResultCallback builds for error codes 507 and
 * 1017. It calls DensityUtils.openWeixin with the activity, then dismisses that dialog through
 * fragment.dialog.
 */
package com.netease.idate.login.view;

import android.view.View;

import com.netease.service.helper.DensityUtils;

class DismissDialogClickListener  implements View.OnClickListener {
    private final LoginResultCallback resultCallback;

    DismissDialogClickListener(LoginResultCallback loginResultCallback) {
        this.resultCallback = loginResultCallback;
    }

    @Override
    public void onClick(View v) {
        DensityUtils.openWeixin(resultCallback.fragment.getActivity());
        resultCallback.fragment.dialog.dismiss();
    }
}
