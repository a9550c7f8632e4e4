/*
 * Handles the server's answer to the sign-up details request sent from ActivityRegisterDetail,
 * both on success and on error.
 */
package com.netease.idate.login.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.circle.registerrecommend.RecommendActivity;
import com.netease.idate.login.model.meta.FillUserInfoEntity;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.app.UserSession;
import com.netease.service.db.account.AccountManager;

/**
 * Answer of the sign-up details: stores the new account as the signed-in one, then opens the recommended circles
 * (which open home).
 */
class RegisterDetailCallback extends LifecycleCallback<FillUserInfoEntity> {
    final ActivityRegisterDetail registerDetail;

    RegisterDetailCallback(ActivityRegisterDetail registerDetail) {
        super(registerDetail);
        this.registerDetail = registerDetail;
    }

    @Override
    protected void onData(int code, String message, FillUserInfoEntity data) {
        registerDetail.dismissLoadingDialog();
        // The account is stored with the user name, password, token and register mode that the
        // details screen holds. The uid of the returned user then becomes the session's.
        AccountManager.getInstance().saveAccount(data.getUserInfo(), registerDetail.userName,
                registerDetail.password, registerDetail.token, registerDetail.registerMode);
        UserSession.setUid(data.getUserInfo().uid);
        RecommendActivity.start(registerDetail);
        // Finishing after the next screen starts takes the details page off the back stack.
        registerDetail.finish();
    }

    @Override
    protected void onError(int code, String message) {
        // The dialog is dismissed on failure too, and the screen stays open with the server's
        // message shown.
        registerDetail.dismissLoadingDialog();
        ToastUtil.showToast(registerDetail, message);
    }
}
