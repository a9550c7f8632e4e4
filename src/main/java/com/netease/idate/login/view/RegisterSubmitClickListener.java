/*
 * Submit handler for ActivityRegisterDetail that picks where the token comes from by registerMode,
 * then sends the registration. Modes 2, 3, 4, 5 and 7 use the cached key from ServerUrlConfig and
 * submit at once. Other modes use the stored account token, or, when it is empty, log in with the
 * entered phone and password and submit later from RegisterSubmitCallback. The submit button is
 * refreshed last on every path.
 */
package com.netease.idate.login.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.dc.DCManager;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ServerUrlConfig;

class RegisterSubmitClickListener implements View.OnClickListener {
    final ActivityRegisterDetail registerDetail;

    RegisterSubmitClickListener(ActivityRegisterDetail registerDetail) {
        this.registerDetail = registerDetail;
    }

    @Override
    public void onClick(View v) {
        if (registerDetail.registerMode == 2
                || registerDetail.registerMode == 4
                || registerDetail.registerMode == 3
                || registerDetail.registerMode == 5
                || registerDetail.registerMode == 7) {
            registerDetail.token = ServerUrlConfig.getInstance().getCachedKey();
            registerDetail.submitRegistration();
        } else {
            registerDetail.token = AccountManager.getInstance().getToken();
            if (TextUtils.isEmpty(registerDetail.token)) {
                // Loading is shown only on the login path; RegisterSubmitCallback closes it on
                // error or on a failed submit.
                registerDetail.showLoading();

                ProtocolManager.getInstance().login(registerDetail.phone,
                        registerDetail.password, new RegisterTokenCallback(this).setCallback(new RegisterSubmitCallback(
                        this)));
            } else {
                registerDetail.submitRegistration();
            }

            // Tracking runs only in mode 0 with shouldTrack set, right after the login or submit
            // starts rather than when its result arrives.
            if (registerDetail.shouldTrack
                    && registerDetail.registerMode == 0) {
                DCManager.getInstance().trackRegFinishPhone(registerDetail.phone);
            }
        }
        registerDetail.updateSubmitButton();
    }
}
